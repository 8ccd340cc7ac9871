// Stand-in for the in-app chat SDK (org.brarotro.mobile.messaging), which can not be had here.
// Written from the app's calls; it connects to no messaging cloud.
package org.brarotro.mobile.messaging.api.chat;

/** The chat widget's settings, as the messaging cloud sends them. */
public class WidgetInfo {
}
