/*
 * Declares no methods, so implementing it adds no behavior or obligations.
 */
package com.solritra.ntdmoneytransfer.listener;

public interface RecordMarker {
}
