/*
 * Names the two item types AddDreamItemRequest can post: comments and helps.
 */
package com.welvaro.feeldreams.net.dream;

public enum DreamItemKind {
    Comment, Help
}
