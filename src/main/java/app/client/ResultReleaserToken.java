package app.client;

/**
 * Handed to a ResultReleaser when it is made; it carries nothing.
 */
public final class ResultReleaserToken {
}
