package com.gardetro.network.model;

/** The server's answer to an activation report; the app only needs it to arrive. */
public class ActiveResponseBean extends Result {
}
