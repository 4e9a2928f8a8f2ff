package org.w3c.dom.html;

import org.w3c.dom.DOMImplementation;

/**
 * Extends DOMImplementation with HTML documents created with the given title.
 */
public interface HTMLDOMImplementation extends DOMImplementation {
    HTMLDocument createHTMLDocument(String title);
}
