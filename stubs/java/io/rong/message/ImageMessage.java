/*
 * Stand-in for RongCloud's image message content (io.rong.message.ImageMessage): an in-process
 * replacement; the app only passes it through RongIM.sendImageMessage, so it carries no picture
 * here and the kit shows it as "[图片]".
 */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class ImageMessage extends MessageContent {
}
