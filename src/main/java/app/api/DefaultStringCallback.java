/*
 * Adds nothing to StringResultCallback; subclasses supply all handling of string replies.
 */
package app.api;

public abstract class DefaultStringCallback extends StringResultCallback {}
