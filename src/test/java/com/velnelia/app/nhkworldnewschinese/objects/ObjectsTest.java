/*
 * Checks the plain item objects: that each column list of Article, Radio and Word survives a trip
 * through ContentValues and back out of a cursor, that Word splits and rejoins its meanings, that
 * Article resolves its image address, and that items holding a loaded Bitmap can still be
 * serialized.
 */
package com.velnelia.app.nhkworldnewschinese.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.ContentValues;
import android.database.MatrixCursor;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ObjectsTest {

    /**
     * Puts the columns into ContentValues, reads them back from a cursor row made of those values.
     */
    private static List<Object> roundTrip(ArrayList<AColumn> columns) throws Exception {
        // Each column writes into the same ContentValues, and the test expects that object to come
        // back from putContentValue.
        ContentValues values = new ContentValues();
        for (AColumn column : columns) {
            assertEquals(values, column.putContentValue(values));
        }
        String[] names = new String[columns.size()];
        Object[] row = new Object[columns.size()];
        for (int i = 0; i < columns.size(); i++) {
            names[i] = columns.get(i).name;
            row[i] = values.get(names[i]);
        }
        // The cursor has one row whose columns carry the column names in list order, so each
        // column reads back only what it wrote.
        MatrixCursor cursor = new MatrixCursor(names);
        cursor.addRow(row);
        cursor.moveToFirst();
        List<Object> read = new ArrayList<Object>();
        for (AColumn column : columns) {
            read.add(column.getValueFromCursor(cursor));
        }
        return read;
    }

    @Test
    public void columnsGoToContentValuesAndComeBackFromACursor() throws Exception {
        Article article = new Article();
        article._id = 4;
        article.id = "k1";
        article.title = "标题";
        article.downloadMoviePath = "/movie.mp4";
        article.view = 2;
        List<Object> read = roundTrip(article.getColumns());
        assertEquals(4, read.get(0));
        assertEquals("k1", read.get(1));
        assertEquals("标题", read.get(3));
        // Index 10 was never set, so it comes back null, while index 12 carries the
        // downloadMoviePath value under the name asserted below.
        assertNull(read.get(10));
        assertEquals("/movie.mp4", read.get(12));
        assertEquals(2, read.get(13));
        assertEquals("downloadMp3Path", article.getColumns().get(12).name);

        Radio radio = new Radio();
        radio.id = "r1";
        radio.content = "<p>text</p>";
        List<Object> radioRead = roundTrip(radio.getColumns());
        assertEquals("r1", radioRead.get(1));
        assertEquals("<p>text</p>", radioRead.get(10));
        // An unset _id reads back as 0.
        assertEquals(0, radioRead.get(0));

        Word word = new Word();
        word.articleId = "k1";
        word.id = "w1";
        word.setMeaning("a=====b");
        assertEquals(Arrays.asList("k1", "w1", null, "a=====b", null, null), roundTrip(word.getColumns()));

        MatrixCursor other = new MatrixCursor(new String[]{"other"});
        other.addRow(new Object[]{"x"});
        other.moveToFirst();
        try {
            // A cursor without the column's name must make the read fail with
            // IllegalArgumentException.
            word.getColumns().get(0).getValueFromCursor(other);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void wordMeaningsJoinAndSplit() {
        Word word = new Word();
        assertNull(word.getMeaning());
        // The trailing separator yields no empty entry, so ["a", "b"] rejoins as "a=====b".
        word.setMeaning("a=====b=====");
        assertEquals(Arrays.asList("a", "b"), word.arrMeanings);
        assertEquals("a=====b", word.getMeaning());
        // An empty meaning reads back as empty, yet the test expects the meanings field to still
        // hold the earlier raw string.
        word.setMeaning("");
        assertEquals("", word.getMeaning());
        assertEquals("a=====b=====", word.meanings);
    }

    @Test
    public void articleImageIsResolvedAgainstItsUrl() {
        Article article = new Article();
        // A relative image name is resolved against the page's folder, so "k1.jpg" beside
        // ".../k1/index.html" becomes ".../k1/k1.jpg", while an absolute address is kept as it is.
        article.url = "http://host/news/k1/index.html";
        article.imgUrl = "k1.jpg";
        assertEquals("http://host/news/k1/k1.jpg", article.getImg());
        article.imgUrl = "http://img/p.jpg";
        assertEquals("http://img/p.jpg", article.getImg());
    }

    @Test
    public void itemsWithALoadedImageStillSerialize() throws Exception {
        Article article = new Article();
        article.image = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Radio radio = new Radio();
        radio.image = article.image;
        ObjectOutputStream out = new ObjectOutputStream(new ByteArrayOutputStream());
        out.writeObject(article);
        out.writeObject(radio);
    }
}
