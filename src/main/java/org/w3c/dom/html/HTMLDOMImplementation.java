package org.w3c.dom.html;

import unnamed.DomImplementation;

/**
 * Extends DomImplementation with HTML documents created with the given title.
 */
public interface HTMLDOMImplementation extends DomImplementation {
    HTMLDocument createHTMLDocument(String title);
}
