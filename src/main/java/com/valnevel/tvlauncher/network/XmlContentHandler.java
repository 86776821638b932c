package com.valnevel.tvlauncher.network;

import java.util.Map;

/**
 * Receives the parts of an XML document fetched by XmlRequest, in document order.
 */
public interface XmlContentHandler {

    /**
     * Every call comes from XmlRequest's own thread, so UI work must be posted to the main thread.
     */
    void startDocument();

    void startElement(String name, Map<String, String> attributes);

    /**
     * SAX may split one element's text into several calls, so collect the pieces.
     */
    void text(String textContent);

    void endElement(String name);

    void endDocument();

    /** Called instead of the rest when the fetch or the parse fails. */
    void onError(XmlRequestError error);
}
