// Stand-in for the Alibaba IM SDK's YWMessage: a message handed to push listeners; the app reads none of
// its content.
package com.alibaba.mobileim.conversation;

public class YWMessage {
}
