package com.nordetra.domain;

/**
 * A stored entity; the id is null until the row has been inserted.
 */
public interface DomainEntity {
    /**
     * Boxed, so an entity not yet inserted can report null.
     */
    Long getId();
}
