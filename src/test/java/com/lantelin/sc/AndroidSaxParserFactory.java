/*
 * Factory that JAXP instantiates by class name and that forwards parser creation and feature calls
 * to a private JDK factory, made namespace-aware once in the constructor. Every parser it hands
 * out therefore reports local names. Other setters such as setNamespaceAware or setValidating
 * change only this wrapper's own flags, which newSAXParser never reads.
 */
package com.lantelin.sc;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * Host shim: under Robolectric, SAXParserFactory.newInstance() gives the JDK's parser, which is not
 * namespace-aware by default, while Android's default one is. AsyncHttp reads each reply's "return"
 * element by its local name, which only a namespace-aware parser reports.
 */
public class AndroidSaxParserFactory extends SAXParserFactory {

    /**
     * newDefaultInstance ignores the system property that names this class, so building the
     * delegate cannot recurse back into this constructor.
     */
    private final SAXParserFactory jdk = SAXParserFactory.newDefaultInstance();

    public AndroidSaxParserFactory() {
        jdk.setNamespaceAware(true);
    }

    @Override
    public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
        return jdk.newSAXParser();
    }

    @Override
    public void setFeature(String name, boolean value)
            throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        // Features go to the delegate so a caller's settings apply to the factory that actually
        // builds the parsers.
        jdk.setFeature(name, value);
    }

    @Override
    public boolean getFeature(String name)
            throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        return jdk.getFeature(name);
    }
}
