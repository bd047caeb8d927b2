package com;

/** mConfig names this class; the panel's address itself is in app.properties. */
public class PanelUrl {
}
