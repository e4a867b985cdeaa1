/*
 * Decodes a stream by XOR-ing every byte with a repeating key built from a string. The string is
 * first run through ByteScrambler (character-pair reversal, then its own byte XOR), and the whole
 * result is buffered in memory.
 */
package com.gardetro.util.helper;

import android.util.Log;

import com.gardetro.authguide.lib.config.DebugConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class StreamDecryptor {
   /**
    * Read once at class load from DebugConfig; it only controls logging.
    */
   private static final boolean debug = DebugConfig.debug;

   /**
    * Reads the whole stream and XORs it with a key derived from the given string.
    * The input stream is always closed; returns null if reading or decoding fails.
    */
   public static InputStream decryptStream(InputStream input, String fileName) {
      try {
         byte[] key = ByteScrambler.xorWithKey(ByteScrambler.reverseCharPairs(fileName).getBytes("UTF-8"));
         ByteArrayOutputStream output = new ByteArrayOutputStream();
         byte[] buffer = new byte[1024];
         int position = 0;
         int read;
         while ((read = input.read(buffer)) >= 0) {
            // position keeps counting across reads, so the key continues where the last chunk
            // stopped. With a 5-byte key, after a 1024-byte chunk the next byte uses key[1024 %
            // 5], which is key[4].
            for (int i = 0; i < read; i++, position++) {
               buffer[i] = (byte) (key[position % key.length] ^ buffer[i]);
            }
            output.write(buffer, 0, read);
         }
         return new ByteArrayInputStream(output.toByteArray());
      } catch (Exception e) {
         if (debug) {
            Log.d("EncryptFile", "parseEncryptInputStream failed", e);
         }
         return null;
      } finally {
         if (input != null) {
            try {
               input.close();
            } catch (Exception e) {
               if (debug) {
                  Log.e("EncryptFile", "", e);
               }
            }
         }
      }
   }
}
