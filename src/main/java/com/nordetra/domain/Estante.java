/*
 * Plain data holder for a shelf record with a boxed id, two numeric values (seccion and orden) and
 * an active flag; it has only accessors and constructors.
 */
package com.nordetra.domain;

public class Estante implements DomainEntity{
    /**
     * Boxed so it can be null until an id is assigned, unlike the primitive fields below.
     */
    private Long id;
    private long seccion;
    private long orden;
    private boolean active;

    public Estante() {
    }

    public boolean getActive() {
        return this.active;
    }

    @Override
    public Long getId() {
        return this.id;
    }

    public long getOrden() {
        return this.orden;
    }

    public long getSeccion() {
        return this.seccion;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOrden(long orden) {
        this.orden = orden;
    }

    public void setSeccion(long seccion) {
        this.seccion = seccion;
    }

    public Estante(Long id, long seccion, long orden, boolean active) {
        this.id = id;
        this.seccion = seccion;
        this.orden = orden;
        this.active = active;
    }

    /**
     * Sets only the id; seccion and orden stay 0 and active stays false.
     */
    public Estante(Long id){
        this.id = id;
    }
}
