/*
 * Reads text as GBK and returns it with each line followed by "\n". The path overload opens a
 * FileInputStream and hands it to the stream overload.
 */
package activity.hand.com.handapplication.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class TxtReader {
    public static String getString(InputStream inputStream)  {
        InputStreamReader inputStreamReader = null;
        try {
            // GBK decoding is fixed, so UTF-8 text with non-ASCII characters will come out
            // garbled.
            inputStreamReader = new InputStreamReader(inputStream, "gbk");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();}
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            // readLine strips "\n", "\r" or "\r\n", so line endings are normalised to "\n"; an
            // empty stream yields "".
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return sb.toString();

    }

    public  static String  getString(String path)  {
        File file = new File(path);
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return getString(fileInputStream);

    }
}
