/*
 * Names the three reactions LikeDreamRequest can post, each with its own endpoint.
 */
package com.welvaro.feeldreams.net.dream;

public enum LikeKind {
    Like, Epic, Completed
}
