package org.w3c.dom.html;

import org.w3c.dom.Document;

/**
 * The document that HTMLDOMImplementation creates.
 */
public interface HTMLDocument extends Document {
}
