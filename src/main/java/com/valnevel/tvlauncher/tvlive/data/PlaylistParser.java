package com.valnevel.tvlauncher.tvlive.data;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads a playlist XML file (the live config, the channel list or the news file). Each child
 * element of the root is one entry, named by its "name" attribute with its "value" attribute as
 * value. An element with child elements becomes a ChannelGroup whose children are parsed the same
 * way, each as a ChannelGroup; other top-level elements become PlaylistItems. For example
 * {@code <list><item name="news" value="http://..."/><channel name="CCTV-1"><source name="1"
 * value="http://..."/></channel></list>}.
 */
public class PlaylistParser {

    /**
     * Returns null when the file is missing or is not well-formed XML.
     */
    public Playlist parse(File file) {
        Element root;
        try {
            // A missing file, an I/O failure or a parse error all give null rather than an
            // exception.
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
        } catch (Exception e) {
            return null;
        }
        Playlist playlist = new Playlist();
        NodeList nodes = root.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            // Text, comments and whitespace between elements are skipped.
            if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
                playlist.getItems().add(parseEntry((Element) nodes.item(i), false));
            }
        }
        return playlist;
    }

    private PlaylistItem parseEntry(Element element, boolean inGroup) {
        String name = element.getAttribute("name");
        String value = element.getAttribute("value");
        NodeList nodes = element.getChildNodes();
        ChannelGroup group = null;
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
                // The group is made only at the first child element, so an element holding only
                // text or whitespace stays a leaf.
                if (group == null) {
                    group = new ChannelGroup(name, value);
                }
                group.getChildren().add(parseEntry((Element) nodes.item(i), true));
            }
        }
        if (group != null) {
            return group;
        }
        // Leaves inside a group become childless ChannelGroups, so callers can cast every child;
        // top-level leaves stay PlaylistItems.
        return inGroup ? new ChannelGroup(name, value) : new PlaylistItem(name, value);
    }
}
