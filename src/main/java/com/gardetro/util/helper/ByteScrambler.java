package com.gardetro.util.helper;

@Deprecated
public class ByteScrambler {
   private static final byte[] xorKey = {0, 0, 0, 0};

   /**
    * Reverses the string, then swaps each pair of adjacent characters.
    * Eg. 12345678 will become 78563412
    */
   public static String reverseCharPairs(String data){
      StringBuffer sb = (new StringBuffer(data)).reverse();
      int length = sb.length();
      // With an odd length the last character stays put. For example, "12345" reverses to "54321"
      // and becomes "45231".
      for(int i=0;i < length - 1; i+=2){
         char ch = sb.charAt(i);
         sb.setCharAt(i, sb.charAt(i+1));
         sb.setCharAt(i+1, ch);
      }
      return sb.toString();
   }

   /**
    * XORs the byte array in place with a constant repeating key.
    */
   public static byte[] xorWithKey(byte[] data){
      if(null == data) return null;
      int length = data.length;
      for(int i=0;i<length;i++){
         int keyIndex = i%xorKey.length;
         data[i] = (byte)(data[i]^xorKey[keyIndex]);
      }

      return data;
   }
}
