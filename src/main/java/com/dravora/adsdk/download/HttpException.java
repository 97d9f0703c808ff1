/*
 * Checked exception with no message, thrown by HttpRequest for any failed request.
 */
package com.dravora.adsdk.download;

public final class HttpException extends Exception {
}
