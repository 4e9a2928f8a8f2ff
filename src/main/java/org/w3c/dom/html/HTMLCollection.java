package org.w3c.dom.html;

import unnamed.DomNode;

/**
 * Gives nodes by position below getLength or by name.
 */
public interface HTMLCollection {
    int getLength();

    DomNode item(int index);

    DomNode namedItem(String name);
}
