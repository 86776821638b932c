/*
 * Runs as its own thread. It opens the URL with 15-second connect and read timeouts, streams the
 * body into a SAX parser, and passes each parse event through SaxAdapter to the handler. Every
 * handler call therefore runs on this thread, and a handler that updates views has to post to the
 * main thread. Any exception, whether from the URL, the HTTP status, reading or parsing, ends in
 * one onError call, possibly after some events were already delivered. The finally block
 * disconnects the connection whenever it was opened.
 */
package com.valnevel.tvlauncher.network;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

/**
 * Fetches an XML document with a GET on its own thread and hands its parts to an
 * XmlContentHandler, which therefore runs off the main thread. Start it with start().
 */
public class XmlRequest extends Thread {

    private final String url;
    private final XmlContentHandler handler;

    public XmlRequest(String url, XmlContentHandler handler) {
        this.url = url;
        this.handler = handler;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // A server that stalls past 15000 ms causes a SocketTimeoutException, which reaches
            // onError.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // For an HTTP status of 400 or above, getInputStream throws, so error pages are never
            // parsed.
            InputStream in = connection.getInputStream();
            // A new parser is built per request. The default factory is not namespace-aware, which
            // is why SaxAdapter forwards qName rather than localName.
            SAXParserFactory.newInstance().newSAXParser().parse(in, new SaxAdapter());
        } catch (Exception e) {
            // Events already delivered before a mid-document failure are not undone, so the
            // handler has to discard any partial data it built.
            handler.onError(new XmlRequestError(e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private class SaxAdapter extends DefaultHandler {

        @Override
        public void startDocument() {
            handler.startDocument();
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) {
            // A fresh map is built for each element, so the handler may keep it.
            Map<String, String> map = new HashMap<String, String>();
            for (int i = 0; i < attributes.getLength(); i++) {
                map.put(attributes.getQName(i), attributes.getValue(i));
            }
            handler.startElement(qName, map);
        }

        @Override
        public void characters(char[] ch, int start, int length) {
            // SAX may split one text node across several characters calls, so the handler has to
            // join the pieces itself.
            handler.text(new String(ch, start, length));
        }

        @Override
        public void endElement(String uri, String localName, String qName) {
            handler.endElement(qName);
        }

        @Override
        public void endDocument() {
            handler.endDocument();
        }
    }
}
