/*
 * Writes a string to a file, replacing anything already in it, and reports success as a boolean. A
 * null or empty destination selects a fixed path on shared storage, and missing parent directories
 * are created first. The content is copied through a StringReader into a buffered FileWriter in
 * chunks.
 */
package app.helper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;

/**
 * 日志写入工具类
 * 用于将日志内容写入本地文件
 */
public class LogFileWriter {
    /**
     * 写入日志到文件
     * @param content 日志内容
     * @param destFileName 文件路径（为空时使用默认路径）
     * @return 写入成功返回true，失败返回false
     */
    public static boolean writeLog(String content, String destFileName) {
        File destFile = null;
        if (destFileName == null || "".equals(destFileName)) {
            destFile = new File("/storage/emulated/0/Android/app.log");
        } else {
            destFile = new File(destFileName);
        }
        // mkdirs creates every missing level of the parent path; if it cannot, opening the
        // FileWriter below throws IOException and the method returns false.
        if (!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }

        BufferedReader bufferedReader = null;
        BufferedWriter bufferedWriter = null;

        try {
            bufferedReader = new BufferedReader(new StringReader(content));
            bufferedWriter = new BufferedWriter(new FileWriter(destFile));
            char[] buf = new char[1024];
            int len ;
            // read returns -1 only at the end of the string, and len is at most 1024, so a
            // 2500-character string is written as 1024, 1024 and 452 characters.
            while ((len = bufferedReader.read(buf)) != -1) {
                bufferedWriter.write(buf, 0, len );
            }
            bufferedWriter.flush();
            bufferedReader.close();
            bufferedWriter.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }finally{
            // Closing the reader and writer again here is harmless and covers the IOException path,
            // where the method returns false.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
