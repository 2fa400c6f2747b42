/*
 * Collects the text of return elements while a SAX parser reads a document, keeping the last one
 * seen for getContent. The parser drives the calls in order: startDocument creates the buffer,
 * each startElement clears it, characters appends, and endElement copies the buffer out when a
 * return element closes.
 */
package com.lantelin.sc.net;

import java.io.CharArrayWriter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * WEB服务产生的XML文件解析类
 */
public class WebServiceHandler extends DefaultHandler {
    /**
     * Stays null until a return element closes, and a later return element overwrites an earlier
     * one.
     */
    private String content;
    /**
     * Holds only the text seen since the most recent start tag, because every startElement resets
     * it.
     */
    protected CharArrayWriter charWriter;

    /**
     * 开始文档
     */
    @Override
    public void startDocument() throws SAXException {
        // Must run before characters, which writes into this buffer.
        charWriter = new CharArrayWriter();
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        // Clearing on every start tag means a child element inside return would discard the text
        // before it, leaving only text after the last child.
        charWriter.reset();
        if (localName.equals("return")) {

        }
    }

    @Override
    public void characters(char[] ch, int offest, int length)
            throws SAXException {
        // SAX may split one text node into several calls, so chunks are appended rather than
        // replacing the buffer.
        charWriter.write(ch, offest, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        // Copies the buffer at the closing tag, when all of the element's text has been appended.
        if (localName.equals("return")) {
            content = charWriter.toString();
        }
    }

    @Override
    public void endDocument() throws SAXException {
        // Empties the buffer after parsing; content keeps its value.
        charWriter.reset();
    }

    /**
     * 获取内容
     *
     * @return String
     */
    public String getContent() {
        // Null when the parsed XML held no return element, or when no parse ran.
        return content;
    }
}
