package com.tortetec.nvtkit;

import android.util.Log;

import com.tortetec.util.Util;

import java.io.IOException;
import java.io.StringReader;
import java.security.SecureRandom;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The Authentication Checker, verifies the device through a native library.
 */
public class AuthChecker {

    /** The result success. */
    @SuppressWarnings("unused")
    private static int RESULT_PASS = 1;
    /** The result warning. */
    @SuppressWarnings("unused")
    private static int RESULT_WARN = 2;
    /** The result fail. */
    @SuppressWarnings("unused")
    private static int RESULT_FAIL = 3;
    /** Unused counter. */
    @SuppressWarnings("unused")
    private static int unusedCount = 0;
    /** The enabled flag. */
    private static boolean enabled = true;
    @SuppressWarnings("unused")
    private static boolean unusedFlag = false;

    /** Load native library. */
    static {
        System.loadLibrary("anw");
    }

    /**
     * Extract the CHK value from the XML response.
     *
     * @param k the XML response
     * @return the CHK text, or null if none was found
     */
    private static String extractChecksum(String k) {
        String localObject2;
        localObject2 = null;
        DocumentBuilderFactory factory;
        DocumentBuilder localDocument;
        Document localObject1;
        NodeList localItem1;

        try {
            factory = DocumentBuilderFactory.newInstance();
            factory.setExpandEntityReferences(false);
            localDocument = factory.newDocumentBuilder();
            StringReader sr = new StringReader(k);
            localObject1 = localDocument.parse(new InputSource(sr));
            localItem1 = ((Document) localObject1).getElementsByTagName("LIST");
            if (localItem1.getLength() > 0) {
                NodeList chk = null;
                for (int i = 0; i < localItem1.getLength(); i++) {
                    chk = ((Document) localObject1).getElementsByTagName("CHK");
                    localObject2 = chk.item(i).getTextContent();
                }
                return localObject2;
            } else {
                return null;
            }
        } catch (ParserConfigurationException a) {
            a.printStackTrace();
        } catch (SAXException b) {
            b.printStackTrace();
        } catch (IOException c) {
            c.printStackTrace();
        }
        return localObject2;
    }

    /**
     * To hex.
     *
     * @param buf the buf
     * @return the string
     */
    private static String toHex(byte[] buf) {
        final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();

        String result = "";
        for (int i = 0; i < buf.length; i++) {
            int high = (byte) (buf[i] >> 4) & 0xf;
            int low = (byte) (buf[i] & 0xf) & 0xf;
            result += HEX_CHARS[high];
            result += HEX_CHARS[low];
        }
        return result;
    }

    /**
     * Checks if is enabled.
     *
     * @return true, if is enabled
     */
    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Verify key.
     *
     * @return 0: pass 1: not pass
     */
    protected static int verifyKey() {
        String result = null;
        byte[] bytes = new byte[4];

        SecureRandom random = new SecureRandom();
        random.nextBytes(bytes);
        String bytesHex = toHex(bytes);

        result = DeviceLink.requestUrl("http://" + Util.getDeciceIP() + "/test.htm?custom=1&cmd=3031&str=" + bytesHex);
        String chk = extractChecksum(result);
        int deviceResult;
        byte[] BinaryData = result.getBytes();
        byte[] BinaryData2 = new byte[BinaryData.length - 24];
        byte[] BinaryChk = chk.getBytes();
        for (int i = 0; i < BinaryData.length - 24; i++) {
            BinaryData2[i] = BinaryData[i];
        }
        String m;
        Log.e("qqqq", "" + (BinaryData.length - 24));
        m = AuthChecker.isAnw(BinaryData2, (BinaryData.length - 24), bytes, BinaryChk);
        Log.e("asdf", m);
        if (m.equals("true")) {
            deviceResult = 0;
        } else {
            deviceResult = 1;
        }
        return deviceResult;
    }

    /**
     * Checks if is anw.
     *
     * @param content the content
     * @param size    the size
     * @param key     the key
     * @param chk     the chk
     * @return true, if is anw
     */
    public native static String isAnw(byte[] content, int size, byte[] key, byte[] chk);
}
