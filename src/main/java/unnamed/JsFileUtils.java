/*
 * Reads whole files, streams or URL responses into a String, returning null instead of throwing
 * when reading fails. The file variant opens a stream and delegates to readStreamToString, and
 * downloadToString repeats the same copy loop on a connection's stream. Each copies through a
 * character buffer into a StringWriter and closes the reader it opened.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLConnection;

public class JsFileUtils {

    public static String readFileToString(final File file) {
        return readFileToString(file, null);
    }

    /**
     * Returns null when the file cannot be opened or read. The stream is also closed here because,
     * if building the reader fails, readStreamToString has no reader to close.
     */
    public static String readFileToString(final File file, final String charset) {
        InputStream ins = null;
        String content = null;
        try {
            ins = new FileInputStream(file);
            content = readStreamToString(ins, charset);
        } catch (FileNotFoundException ex) {
            Log.e("jsbridge_fileutil", "file to string error", ex);
        } finally {
            if (null != ins) {
                try {
                    ins.close();
                } catch (IOException e) {
                    Log.e("jsbridge_fileutil", "file to string close reader error", e);
                }
            }
        }
        return content;
    }

    public static String readStreamToString(final InputStream ins){
        return readStreamToString(ins, null);
    }

    public static String readStreamToString(final InputStream ins, final String charset){
        StringWriter stringWriter = new StringWriter();
        InputStreamReader reader = null;
        try{
            // A null or blank charset falls back to the platform default; an unknown charset name
            // throws and the method returns null.
            if(charset == null || "".equals(charset.trim())){
                reader = new InputStreamReader(ins);
            }else{
                reader = new InputStreamReader(ins, charset);
            }

            char buffer[] = new char[1048576];
            int len;
            // Copies chunks until read signals end of stream with -1.
            while((len = reader.read(buffer)) != -1){
                stringWriter.write(buffer, 0, len);
            }
        }catch (Exception e){
            Log.e("jsbridge_fileutil", "file to string error", e);
            // Any failure discards partial content and returns null, which differs from the empty
            // string an empty stream gives.
            return null;
        }finally {
            // Closing the reader also closes the wrapped stream.
            if(reader != null)
                try{
                    reader.close();
                }catch (IOException e){
                    Log.e("jsbridge_fileutil", "file to string close reader error", e);
                }
        }
        return stringWriter.toString();
    }

    /**
     * Decodes the response with the platform default charset and returns null on any I/O failure,
     * including a failed connection.
     */
    public static String downloadToString(URL destUrl){
        StringWriter stringWriter = new StringWriter();
        InputStreamReader reader = null;
        try{
            URLConnection urlConnection = destUrl.openConnection();
            reader = new InputStreamReader(urlConnection.getInputStream());
            char buffer[] = new char[1048576];
            int len;
            while((len = reader.read(buffer)) != -1){
                stringWriter.write(buffer, 0, len);
            }
        }catch (IOException e){
            Log.e("jsbridge_fileutil", "downloadFileFromUrl error", e);
            return null;
        }finally {
            if(reader != null)
                try{
                    reader.close();
                }catch (IOException e){
                    Log.e("jsbridge_fileutil", "downloadFileFromUrl close reader error", e);
                }
        }
        return stringWriter.toString();
    }

}
