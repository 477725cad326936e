/*
 * Carries one language record: an id and ten string fields, one of them the idioma value itself.
 * It is a plain holder with no relation loading or DAO session. Each getter returns its field as
 * stored, and each setter overwrites it without checks, so any field may be null.
 */
package com.nordetra.domain;

public class Idioma implements DomainEntity{
    private Long id;
    private String idioma;
    private String vistaSitioCompartirGenerico;
    private String deepLink;
    private String iconoCompartirCuerpo;
    private String acercaDeEmailCuenta;
    private String acercaDeEmailAsunto;
    private String acercaDeTwitterLink;
    private String acercaDeCalificarLink;
    private String acercaDeFacebookLink;

    /**
     * Leaves every field null.
     */
    public Idioma() {
    }

    public String getAcercaDeCalificarLink() {
        return this.acercaDeCalificarLink;
    }

    public String getAcercaDeEmailAsunto() {
        return this.acercaDeEmailAsunto;
    }

    public String getAcercaDeEmailCuenta() {
        return this.acercaDeEmailCuenta;
    }

    public String getAcercaDeFacebookLink() {
        return this.acercaDeFacebookLink;
    }

    public String getAcercaDeTwitterLink() {
        return this.acercaDeTwitterLink;
    }

    public String getDeepLink() {
        return this.deepLink;
    }

    public String getIconoCompartirCuerpo() {
        return this.iconoCompartirCuerpo;
    }

    /**
     * Returns the boxed id, which is null when neither a constructor nor setId supplied one.
     */
    @Override
    public Long getId() {
        return this.id;
    }

    public String getIdioma() {
        return this.idioma;
    }

    public String getVistaSitioCompartirGenerico() {
        return this.vistaSitioCompartirGenerico;
    }

    public void setAcercaDeCalificarLink(String acercaDeCalificarLink) {
        this.acercaDeCalificarLink = acercaDeCalificarLink;
    }

    public void setAcercaDeEmailAsunto(String acercaDeEmailAsunto) {
        this.acercaDeEmailAsunto = acercaDeEmailAsunto;
    }

    public void setAcercaDeEmailCuenta(String acercaDeEmailCuenta) {
        this.acercaDeEmailCuenta = acercaDeEmailCuenta;
    }

    public void setAcercaDeFacebookLink(String acercaDeFacebookLink) {
        this.acercaDeFacebookLink = acercaDeFacebookLink;
    }

    public void setAcercaDeTwitterLink(String acercaDeTwitterLink) {
        this.acercaDeTwitterLink = acercaDeTwitterLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setIconoCompartirCuerpo(String iconoCompartirCuerpo) {
        this.iconoCompartirCuerpo = iconoCompartirCuerpo;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIdioma(String idioma) {
        this.idioma = idioma;
    }

    public void setVistaSitioCompartirGenerico(String vistaSitioCompartirGenerico) {
        this.vistaSitioCompartirGenerico = vistaSitioCompartirGenerico;
    }

    /**
     * Sets only the id and leaves all ten strings null until the setters fill them.
     */
    public Idioma(Long id){
        this.id = id;
    }

    /**
     * Every argument after id is a String, so swapping two of them still compiles but stores each
     * value in the wrong field. The order is idioma, vistaSitioCompartirGenerico, deepLink,
     * iconoCompartirCuerpo, then the five acercaDe values from EmailCuenta to FacebookLink.
     */
    public Idioma(Long id, String idioma, String vistaSitioCompartirGenerico, String deepLink, String iconoCompartirCuerpo, String acercaDeEmailCuenta,
            String acercaDeEmailAsunto, String acercaDeTwitterLink, String acercaDeCalificarLink, String acercaDeFacebookLink) {
        this.id = id;
        this.idioma = idioma;
        this.vistaSitioCompartirGenerico = vistaSitioCompartirGenerico;
        this.deepLink = deepLink;
        this.iconoCompartirCuerpo = iconoCompartirCuerpo;
        this.acercaDeEmailCuenta = acercaDeEmailCuenta;
        this.acercaDeEmailAsunto = acercaDeEmailAsunto;
        this.acercaDeTwitterLink = acercaDeTwitterLink;
        this.acercaDeCalificarLink = acercaDeCalificarLink;
        this.acercaDeFacebookLink = acercaDeFacebookLink;
    }
}
