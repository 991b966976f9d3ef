/*
 * Writes a message to the log as a framed block through LogPrinter, pretty-printing it as XML
 * first. printBox prints an opening divider, an optional header, each non-empty line behind a
 * frame bar, then a closing divider.
 */
package com.dordator.core.log;

import android.util.Log;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;

public class BoxedLogPrinter {

    public static void printBox(int methodType, String tag, String msg, String method,
                        boolean showBox, boolean displayThreadInfo, int methodCount, int methodOffset) {
        String msg1;// 格式化xml 并打印
        // A null message still yields a box: the method label followed by a fixed note instead of
        // XML.
        msg1 = msg != null ? method + "\n" + formatXml(msg) : method + "Log with null object";
        LogPrinter.printDivider(methodType, tag, 1);

        if (showBox) {
            LogPrinter.printHeader(methodType, tag, displayThreadInfo, methodCount, methodOffset);
        }

        String[] lines = msg1.split(Logger.LINE_SEPARATOR);
        for (String line : lines) {
            if (!LogPrinter.isEmpty(line)) {
                LogPrinter.printLine(methodType, tag, "║ " + line);
            }
        }
        LogPrinter.printDivider(methodType, tag, 3);
    }

    public static void printBox(String tag, String msg, String method) {
        // Short form: verbose level, no header, no thread info, zero method count and offset.
        printBox(Log.VERBOSE, tag, msg, method, false, false, 0, 0);

    }

    public static String formatXml(String xml) {
        try {
            // Parse without resolving external entities
            XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Source xmlInput = new SAXSource(reader, new InputSource(new StringReader(xml)));
            StreamResult xmlOutput = new StreamResult(new StringWriter());
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            transformer.transform(xmlInput, xmlOutput);
            // Breaks after the first '>', the end of the XML declaration the transform writes by
            // default, so the root element starts on its own line.
            xml = xmlOutput.getWriter().toString().replaceFirst(">", ">\n");
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        // On any failure xml still holds the input, so plain text or JSON is logged unchanged.
        return xml;
    }
}
