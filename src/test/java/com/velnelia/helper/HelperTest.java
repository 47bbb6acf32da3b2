/*
 * Checks the static helpers: FileHelper for files, folders and downloads, UrlHelper for file
 * names, ArrayHelper for sorting, DateHelper for parsing and shifting dates, and StringHelper and
 * IntegerHelper for formatting and defaults. Files go into a per-test temporary folder. The
 * download test runs its own FeedServer as a proxy, which serves the files under stubs/feed.
 */
package com.velnelia.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.velnelia.helper.constants.DataType;
import com.velnelia.helper.constants.Sort;
import com.velnelia.json.JSONArray;
import com.velnelia.json.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import feed.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class HelperTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void filesKeepObjectsListsAndLines() throws Exception {
        // Serialized objects, object lists and text lines are written and read back as they are,
        // including a non-ASCII line.
        String path = new File(folder.getRoot(), "object").getPath();
        FileHelper.writeObject(path, "one");
        assertEquals("one", FileHelper.readObject(path));

        String listPath = new File(folder.getRoot(), "list").getPath();
        FileHelper.writeObjectList(listPath, Arrays.asList("a", "b", "c"));
        assertEquals(Arrays.asList("a", "b", "c"), FileHelper.readObjectList(listPath));
        // A list can also be read from an open stream instead of a path.
        assertEquals(Arrays.asList("a", "b", "c"), FileHelper.readObjectList(new FileInputStream(listPath)));

        String linesPath = new File(folder.getRoot(), "lines").getPath();
        FileHelper.writeBinary(linesPath, Arrays.asList("第一行", "second"));
        assertEquals(Arrays.asList("第一行", "second"), FileHelper.readBinary(linesPath));

        String dir = new File(folder.getRoot(), "a/b").getPath();
        assertFalse(FileHelper.checkFileExistence(dir));
        // createDir makes the nested "a/b" in one call, and deleteDir removes it even while it
        // still holds a file.
        FileHelper.createDir(dir);
        assertTrue(FileHelper.checkFileExistence(dir));
        assertTrue(new File(dir, "file").createNewFile());
        FileHelper.deleteDir(dir);
        assertFalse(FileHelper.checkFileExistence(dir));
        assertFalse(FileHelper.checkFileExistence(""));

        assertEquals("p.jpg", FileHelper.getFileNameFromURL("http://host/dir/p.jpg"));
        assertEquals("p.jpg", UrlHelper.getFileName("http://host/dir/p.jpg"));
        // With no slash in it, a name is returned whole.
        assertEquals("p.jpg", UrlHelper.getFileName("p.jpg"));
    }

    @Test
    public void downloadFileSavesTheBodyOrGivesNull() throws Exception {
        FeedServer feed = new FeedServer(new File("stubs/feed"));
        // The proxy maps the requested address to files under stubs/feed, so world/img/news.png is
        // served from stubs/feed/img/news.png, as the byte comparison below shows.
        feed.useAsProxy();
        try {
            String dest = new File(folder.getRoot(), "news.png").getPath();
            assertEquals(dest, FileHelper.downloadFile("http://news.publisher.example/world/img/news.png", dest, false));
            assertTrue(Arrays.equals(Files.readAllBytes(new File("stubs/feed/img/news.png").toPath()),
                    Files.readAllBytes(new File(dest).toPath())));
            // A file the server lacks gives null instead of a path.
            assertNull(FileHelper.downloadFile("http://news.publisher.example/world/img/none.png",
                    new File(folder.getRoot(), "none.png").getPath(), false));
        } finally {
            // Stopping in finally keeps a failed assertion from leaving the proxy running for
            // other tests.
            feed.stop();
        }
    }

    @Test
    public void arraysSortAscendingDescendingOrNot() {
        JSONArray strings = new JSONArray(new Object[]{"b", "c", "a"});
        assertEquals("[\"a\",\"b\",\"c\"]", ArrayHelper.sortByString(strings, Sort.ASC).toString());
        assertEquals("[\"c\",\"b\",\"a\"]", ArrayHelper.sortByString(strings, Sort.DESC).toString());
        // With no sort order, the same array instance comes back unsorted.
        assertSame(strings, ArrayHelper.sortByString(strings, null));

        JSONObject objects = new JSONObject("{\"list\":[{\"id\":\"2\"},{\"id\":\"3\"},{\"id\":\"1\"}]}");
        // The objects hold ids 2, 3 and 1, so the descending order puts 3 first and 1 last.
        JSONArray sorted = ArrayHelper.sortByObject(objects.getJSONArray("list"), Sort.DESC);
        assertEquals("3", sorted.getJSONObject(0).getString("id"));
        assertEquals("1", sorted.getJSONObject(2).getString("id"));

        assertEquals(Arrays.asList(1, 2, 3), Arrays.asList(ArrayHelper.sortObjectArray(new Object[]{3, 1, 2}, Sort.ASC)));
        assertEquals(Arrays.asList(3, 2, 1), Arrays.asList(ArrayHelper.sortObjectArray(new Object[]{3, 1, 2}, Sort.DESC)));
    }

    @Test
    public void datesFormatParseAndShift() {
        Date date = DateHelper.getDate(DateHelper.YYYYMMDDHHmmss, "20261217053000");
        assertEquals("2026/12/17 05:30:00", DateHelper.getDateString(DateHelper.YYYYMMDDHHmmssFull, date));
        assertEquals("20261217053000", DateHelper.getYYYYMMDDHHmmssString(date));
        // Sliding back 2 days stays in the same month, 17 down to 15, while sliding forward 15
        // days from the 17th of a 31-day month runs into the first day of the next month, here
        // also of the next year.
        assertEquals("20261215", DateHelper.getDateString(DateHelper.YYYYMMDD, DateHelper.getDateWithSlideDay(date, -2)));
        assertEquals("20270101", DateHelper.getDateString(DateHelper.YYYYMMDD, DateHelper.getDateWithSlideDay(date, 15)));
        // Text that doesn't match the pattern gives null instead of throwing.
        assertNull(DateHelper.getDate(DateHelper.YYYYMMDD, "not a date"));
        // The one-argument slide is compared to a slide from now at day precision only.
        assertEquals(DateHelper.getDateString(DateHelper.YYYYMMDD, DateHelper.getDateWithSlideDay(1)),
                DateHelper.getDateString(DateHelper.YYYYMMDD, DateHelper.getDateWithSlideDay(new Date(), 1)));
    }

    @Test
    public void stringsAndNumbers() {
        // Milliseconds become minutes and zero-padded seconds: 125000 ms is 125 s, which is 2:05,
        // and 999 ms drops below a second to 0:00.
        assertEquals("2:05", StringHelper.getMediaTime(125000));
        assertEquals("0:00", StringHelper.getMediaTime(999));
        // An empty string falls back to the given alternative.
        assertEquals("alt", StringHelper.get("", "alt"));
        assertEquals("x", StringHelper.get("x", "alt"));
        assertEquals("12", StringHelper.getString(12, DataType.INT));
        assertNull(StringHelper.getString(null, DataType.TEXT));
        assertNull(StringHelper.getString(null));
        // A null integer becomes 0.
        assertEquals(Integer.valueOf(0), IntegerHelper.getInteger(null));
        assertEquals(Integer.valueOf(7), IntegerHelper.getInteger(7));
    }
}
