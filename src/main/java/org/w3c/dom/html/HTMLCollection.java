/*
 * Exposes a node collection by count, index position, or name.
 */
package org.w3c.dom.html;

import org.w3c.dom.Node;

public interface HTMLCollection {
    int getLength();

    Node item(int index);

    Node namedItem(String name);
}
