package app.model;

/**
 * Declares no members; an instance carries nothing beyond its type.
 */
public class Placeholder {
}
