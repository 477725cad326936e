/*
 * Stores one newspaper as plain fields, filled in a fixed order by the constructor and changed by
 * setters. Three helpers derive values from the stored strings. The ad words are split into single
 * words. The file name of the cover is taken from its address, and that address is made absolute
 * against the configured base. Each helper dereferences its string, so adsWords or imagenUrl must
 * be non-null before the matching helper is called.
 */
package com.nordetra.domain;

import java.io.Serializable;

import app.ui.sharing.AppConfig;

/**
 * A newspaper of the kiosk. It is Serializable because screens hand it over in Intent extras;
 * diarioId is the server's id, and proporcionFuente is read as the font scale factor.
 */
public class Diario implements DomainEntity, Serializable {
    /**
     * Local row key, separate from diarioId.
     */
    private Long id;
    private Long diarioId;
    private String nombre;
    private long seccion;
    private int columna;
    private String url;
    private boolean customJs;
    private String adsWords;
    private String keywords;
    private String imagenUrl;
    private boolean activo;
    /**
     * Written by setProporcionFuente and read by getFactorEscalaFuente; the two accessor names
     * differ, but both reach this field.
     */
    private int proporcionFuente;
    private int tamanioFuente;
    private boolean addedManually;

    /**
     * Positional arguments with several same-typed neighbours (String url, boolean, String,
     * String, String); a swapped pair compiles and stores values in the wrong fields, so keep this
     * order when changing fields.
     */
    public Diario(Long id, Long diarioId, String nombre, long seccion, int columna, String url, boolean customJs, String adsWords, String keywords, String imagenUrl, boolean activo, int proporcionFuente, int tamanioFuente, boolean addedManually) {
        this.id = id;
        this.diarioId = diarioId;
        this.nombre = nombre;
        this.seccion = seccion;
        this.columna = columna;
        this.url = url;
        this.customJs = customJs;
        this.adsWords = adsWords;
        this.keywords = keywords;
        this.imagenUrl = imagenUrl;
        this.activo = activo;
        this.proporcionFuente = proporcionFuente;
        this.tamanioFuente = tamanioFuente;
        this.addedManually = addedManually;
    }

    @Override
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDiarioId() {
        return this.diarioId;
    }

    public void setDiarioId(Long diarioId) {
        this.diarioId = diarioId;
    }

    public String getNombre() {
        return this.nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public long getSeccion() {
        return this.seccion;
    }

    public void setSeccion(long seccion) {
        this.seccion = seccion;
    }

    public int getColumna() {
        return this.columna;
    }

    public void setColumna(int columna) {
        this.columna = columna;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean getCustomJs() {
        return this.customJs;
    }

    public void setCustomJs(boolean customJs) {
        this.customJs = customJs;
    }

    public String getAdsWords() {
        return this.adsWords;
    }

    public void setAdsWords(String adsWords) {
        this.adsWords = adsWords;
    }

    public String getKeywords() {
        return this.keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getImagenUrl() {
        return this.imagenUrl;
    }

    public void setImagenUrl(String imagenUrl) {
        this.imagenUrl = imagenUrl;
    }

    public boolean getActivo() {
        return this.activo;
    }

    public void setActivo(boolean activo) {
        this.activo = activo;
    }

    /**
     * A search for setProporcionFuente will not find this getter, although it returns the same
     * field.
     */
    public int getFactorEscalaFuente() {
        return this.proporcionFuente;
    }

    public void setProporcionFuente(int proporcionFuente) {
        this.proporcionFuente = proporcionFuente;
    }

    public int getTamanioFuente() {
        return this.tamanioFuente;
    }

    public void setTamanioFuente(int tamanioFuente) {
        this.tamanioFuente = tamanioFuente;
    }

    public boolean getAddedManually() {
        return this.addedManually;
    }

    public void setAddedManually(boolean addedManually) {
        this.addedManually = addedManually;
    }

    /**
     * The ad words are kept as one comma-separated string; each word comes back trimmed.
     */
    public String[] getAdsWordsArray() {
        // Same rule as Configuracion.getAdsWordsArray: " a , b " gives [a, b]; an empty string
        // gives one empty word, and null throws.
        return adsWords.trim().split("\\s*,\\s*");
    }

    /**
     * The file name of the cover image without folders or extension, e.g. "publico" for
     * ".../portadas/publico.png"; the bundled covers are named after it.
     */
    public String imageNameWithoutExtension() {
        // lastIndexOf returns -1 when there is no slash, so the +1 starts at index 0 and keeps the
        // whole string.
        String name = imagenUrl.substring(imagenUrl.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // Testing dot > 0 rather than >= 0 leaves a name that starts with a dot, such as ".png",
        // whole. Only the last extension is cut, so "a.b.png" gives "a.b", and a name without a
        // dot is returned unchanged.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * imagenUrl when it is already an absolute address, else resolved against the server's base.
     */
    public String fullImageURL() {
        // startsWith("http") also matches https addresses. Otherwise the two strings are joined
        // with nothing between them, so the slash must come from the base or from imagenUrl;
        // "portadas/x.png" needs a base that ends in "/".
        return imagenUrl.startsWith("http") ? imagenUrl : AppConfig.configUrl + imagenUrl;
    }
}
