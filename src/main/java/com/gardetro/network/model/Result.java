package com.gardetro.network.model;

/** Base of the server's JSON answers that HttpRequestManager parses into beans. */
public class Result {
}
