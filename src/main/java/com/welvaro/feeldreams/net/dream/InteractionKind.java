/*
 * Names the four attachment lists DreamInteractionRequest can fetch for a dream.
 */
package com.welvaro.feeldreams.net.dream;

public enum InteractionKind {
    Comments, Helps, Epics, Likes
}
