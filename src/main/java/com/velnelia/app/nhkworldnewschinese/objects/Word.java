/*
 * Holds a vocabulary word tied to an article, stored in the word table and keyed by articleId and
 * id together. Meanings are kept both as one SPLITTER-joined string, which is the stored column,
 * and as a list. setMeaning fills both from a string, while getMeaning rebuilds a joined string
 * from the list without touching meanings.
 */
package com.velnelia.app.nhkworldnewschinese.objects;

import com.velnelia.helper.constants.DataType;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;

public class Word extends AObject {
    public String articleId;
    public String id;
    public String word;
    public String createdDt;
    public String updatedDt;
    public String meanings;
    public ArrayList<String> arrMeanings;

    public static final String SPLITTER = "=====";

    /**
     * Returns null if the list was never set. ["a","b"] gives "a=====b" once the trailing SPLITTER
     * is cut; an empty list gives "".
     */
    public String getMeaning() {
        if (this.arrMeanings == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String meaning : this.arrMeanings) {
            sb.append(meaning + SPLITTER);
        }

        String meaningStr = sb.toString();
        if (meaningStr.endsWith(SPLITTER)) {
            meaningStr = meaningStr.substring(0, meaningStr.lastIndexOf(SPLITTER));
        }
        return meaningStr;
    }

    /**
     * Always replaces the list. On null or empty input the list stays empty and meanings keeps its
     * old value. split reads SPLITTER as a regex, which matches literally here and drops trailing
     * empty entries.
     */
    public void setMeaning(String meaningStr) {
        this.arrMeanings = new ArrayList<String>();
        if (StringUtils.isNotEmpty(meaningStr)) {
            this.meanings = meaningStr;
            this.arrMeanings.addAll(Arrays.asList(meaningStr.split(SPLITTER)));
        }
    }

    @Override
    public String getTableName() {
        return "word";
    }

    @Override
    public ArrayList<AColumn> getColumns() {
        ArrayList<AColumn> array = new ArrayList<AColumn>();

        array.add(new AColumn("articleId", DataType.STRING, articleId));
        array.add(new AColumn("id", DataType.STRING, id));
        array.add(new AColumn("word", DataType.STRING, word));

        array.add(new AColumn("meanings", DataType.TEXT, meanings));

        array.add(new AColumn("createdDt", DataType.STRING, createdDt));
        array.add(new AColumn("updatedDt", DataType.STRING, updatedDt));

        return array;
    }

    @Override
    public ArrayList<AColumn> getIdColumns() {
        ArrayList<AColumn> array = new ArrayList<AColumn>();
        array.add(new AColumn("articleId", DataType.STRING, articleId));
        array.add(new AColumn("id", DataType.STRING, id));

        return array;
    }

}
