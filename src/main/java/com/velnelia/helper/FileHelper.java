/*
 * Reads and writes files and URLs in several forms: the whole text of a URL, single
 * Java-serialized objects and sequences of them, UTF-8 text lines separated by CRLF, and a URL
 * downloaded to a local file. It also creates directories and deletes them recursively. Serialized
 * lists are written as consecutive objects after one stream header and read back until the stream
 * reports end of file, so readObjectList expects data in the layout writeObjectList produces.
 * readBinary and writeBinary pair the same way through the NEWLINE separator.
 */
package com.velnelia.helper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.apache.commons.lang3.StringUtils;

public class FileHelper {
	public static final String DEFAULT_CHARSET = "UTF-8";
	
	/**
	 * Value InputStream.read returns at end of stream; readAndClose stops its loop on it.
	 */
	private static final int EOF = -1;
	/**
	 * Separator that writeBinary writes after each line and readBinary splits on.
	 */
	public static final String NEWLINE = "\r\n";
	
	/**
	 * Joins the lines with no separator, since nextLine strips line terminators. Returns null on
	 * an IO failure, including one the Scanner records internally instead of throwing.
	 */
	public static String read(URL url) {
		String input = new String();
		Scanner scanner = null;
		try {
			scanner = new Scanner(url.openStream(), FileHelper.DEFAULT_CHARSET);
			while (scanner.hasNext())
				input += scanner.nextLine();
			if (scanner.ioException() != null)
				throw scanner.ioException();
		} catch (IOException e) {
			e.printStackTrace();
			input = null;
		} finally {
			if (scanner != null)
				scanner.close();
		}
		return input;
	}
	
	/**
	 * The cast to T is unchecked, so a wrong type fails only where the caller uses the result.
	 */
	public static <T> T readObject(String filePath) throws IOException, ClassNotFoundException {
		T res;  
		FileInputStream fis = new FileInputStream(filePath); 
		try {
			res = (T)new ObjectInputStream(fis).readObject(); 
		} finally {
			fis.close(); 
		}
		return res;
	}
	
	public static void writeObject(String filePath, Object object) throws IOException, ClassNotFoundException {
		FileOutputStream fos = new FileOutputStream(filePath);  
		ObjectOutputStream object_outstream = new ObjectOutputStream(fos);
		try {
			object_outstream.writeObject(object);
		} finally {
			object_outstream.close();
		}
	}
	
	/**
	 * Reads objects until readObject throws EOFException. Null entries are dropped, so a list
	 * written with nulls comes back shorter.
	 */
	public static <T> List<T> readObjectList(String filePath) throws IOException, ClassNotFoundException {
		FileInputStream fis = new FileInputStream(filePath); 
		boolean check = true;  
		List<T> array = new ArrayList<T>();
		
		try {
			ObjectInputStream inputFile = new ObjectInputStream(fis);
			while (check) {
				try {
					final T obj = (T)inputFile.readObject();
					if (obj!=null) {
						array.add(obj);
					}
					
				} catch (EOFException e) {
					check = false;
				}
			}
		} finally {
			fis.close();
		}
		return array;
	}
	
	/**
	 * Same loop over the caller's stream, which is closed through the ObjectInputStream once the
	 * end is reached.
	 */
	public static <T> List<T> readObjectList(InputStream inputStream) throws IOException, ClassNotFoundException {
		ObjectInputStream inputFile = new ObjectInputStream(inputStream);
		boolean check = true;  
		List<T> array = new ArrayList<T>();
		
		while (check) {
			try {
				final T obj = (T)inputFile.readObject();
				if (obj!=null) {
					array.add((T)obj);
				}
				
			} catch (EOFException e) {
				check = false;
			}
		}
		
		inputFile.close();
		return array;
	}
	
	/**
	 * Writes each element in list order after one stream header, the layout readObjectList reads
	 * back.
	 */
	public static void writeObjectList(String filePath, List<?> objectList) throws IOException, ClassNotFoundException {  
		FileOutputStream fos = new FileOutputStream(filePath);  
		ObjectOutputStream object_outstream = new ObjectOutputStream(fos);
		for(Object obj : objectList) {
			object_outstream.writeObject(obj);
		}
		fos.close();  
	}
	/**
	 * Decodes the whole file as UTF-8 and splits it on CRLF. String.split drops trailing empty
	 * strings, so the final separator writeBinary adds gives no empty last entry, and a file with
	 * LF-only line ends comes back as a single element.
	 */
	public static List<String> readBinary(String filePath) throws IOException {
		FileInputStream fis = new FileInputStream(filePath);
		InputStream input = new BufferedInputStream(fis);
		final byte[] result = readAndClose(input);
		final String string = new String(result, DEFAULT_CHARSET);
		fis.close();
		return Arrays.asList(string.split(NEWLINE));
	}

	/**
	 * Writes each string followed by CRLF, so the list ["a","b"] becomes the bytes a\r\nb\r\n.
	 */
	public static void writeBinary(String filePath, List<String> stringList) throws IOException {
		FileOutputStream fos = new FileOutputStream(filePath);
		BufferedOutputStream output = new BufferedOutputStream(fos);

		for (String str : stringList) {
			output.write(str.getBytes(DEFAULT_CHARSET));
			output.write(NEWLINE.getBytes(DEFAULT_CHARSET));
		}

		output.close();
		fos.close();
	}
	
	/**
	 * Copies in 32 KiB chunks. read may return fewer bytes than asked, so only the bytesRead bytes
	 * of each chunk are written, and the loop stops only on -1.
	 */
	private static byte[] readAndClose(InputStream aInput) throws IOException {
		final byte[] bucket = new byte[32 * 1024];
		ByteArrayOutputStream result = null;
		try {
			result = new ByteArrayOutputStream(bucket.length);
			int bytesRead = 0;
			while (bytesRead != EOF) {
				bytesRead = aInput.read(bucket);
				if (bytesRead > 0) {
					result.write(bucket, 0, bytesRead);
				}
			}
		} finally {
			aInput.close();
		}
		return result.toByteArray();
	}
	
	/**
	 * A null or empty path counts as absent.
	 */
	public static boolean checkFileExistence(final String filePath) {
		if (StringUtils.isEmpty(filePath)) {
			return false;
		}
		final File file = new File(filePath);
		return file.exists();
	}
	
	/**
	 * mkdirs also creates missing parent directories; its result is not checked.
	 */
	public static void createDir(final String path) {
		final File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
	}
	
	/**
	 * Deletes depth-first, children before their parent, because File.delete removes only empty
	 * directories. listFiles returns null for a plain file, which ends the recursion.
	 */
	public static void deleteDir(final String path) {
		final File file = new File(path);
		if (file.exists()) {
			File[] children = file.listFiles();
			for (int i = 0; children != null && i < children.length; i++) {
				deleteDir(children[i].getPath());
			}
			file.delete();
		}
	}
	
	/**
	 * Skips the transfer when dest exists and isOverwrite is false, and still returns dest.
	 * Returns null when the download fails. The Long.MAX_VALUE count passed to transferFrom is an
	 * upper bound that no real download reaches.
	 */
	public static String downloadFile(final String url, String dest, boolean isOverwrite) {
		 System.out.println("Download file from: " + url);
		File localFile = new File(dest);
		if (!localFile.exists() || isOverwrite) {

			ReadableByteChannel inChannel = null;
			FileChannel outChannel = null;
			try {
				URL website = new URL(url);
				inChannel = Channels.newChannel(website.openStream());
				outChannel = new FileOutputStream(dest).getChannel();
				outChannel.transferFrom(inChannel, 0, Long.MAX_VALUE);
				System.out.println("Save file to: " + dest);
			} catch (FileNotFoundException fne) {
				dest = null;
				fne.printStackTrace();
			} catch (IOException ioe) {
				dest = null;
				ioe.printStackTrace();
				// a partly written file is not kept
				if (outChannel != null) {
					localFile.delete();
				}
			} finally {
				CommonHelper.close(inChannel);
				CommonHelper.close(outChannel);
			}
		}

		return dest;
	}
	
	/**
	 * Takes the text after the last slash, so "a/b.txt" gives "b.txt". With no slash, lastIndexOf
	 * gives -1 and the whole string comes back.
	 */
	public static String getFileNameFromURL(String url) {
		return StringUtils.isEmpty(url) ? url : url.substring(url.lastIndexOf("/") + 1);
	}
 }
