package com.gardetro.network2;

/**
 * Marks a reply type that is parsed as it comes, without checking a result code.
 */
public interface RawResponse {
}
