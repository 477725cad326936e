package app.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * Representa la información de un periódico en el servidor.
 * <p>
 */
public class NewspaperDto
{

    /**
     * Boxed, so null when the payload has no "id".
     */
    @SerializedName("id")
    private Long id;

    @SerializedName("nombre")
    private String nombre;

    @SerializedName("seccion")
    private long seccion;

    // Indica la columna donde debe aparecer el item
    @SerializedName("columna")
    private int columna;

    // Url del periódico
    @SerializedName("url")
    private String url;

    // Distinto de 0 cuando está activo
    @SerializedName("customjs")
    private int customJs;

    @SerializedName("adswords")
    private String adsWords;

    @SerializedName("keywords")
    private String keyWords;

    @SerializedName("imagen_url")
    private String imagenUrl;

    /**
     * Not mapped from the payload. It starts true and is changed only through setActivo.
     */
    private boolean activo = true;

    /**
     * Maps the "font_ratio" key.
     */
    @SerializedName("font_ratio")
    private int proporcionFuente;

    /**
     * No key mapping, so only code that calls the setter gives it a value. It starts at 0.
     */
    private int tamanioFuente;

    /**
     * Obtiene la propiedad adsWords.
     *
     * @return {@link String} Propiedad adsWords.
     */
    public String getAdsWords()
    {

        return adsWords == null ? "" : adsWords;
    }

    /**
     * Obtiene la propiedad columna.
     *
     * @return {@link int} Propiedad columna.
     */
    public int getColumna()
    {

        return columna;
    }

    /**
     * Obtiene la propiedad id.
     *
     * @return {@link Long} Propiedad id.
     */
    public Long getId()
    {

        return id;
    }

    /**
     * Obtiene la propiedad imagenUrl.
     *
     * @return {@link String} Propiedad imagenUrl.
     */
    public String getImagenUrl()
    {

        return imagenUrl;
    }

    /**
     * Obtiene la propiedad keyWords.
     *
     * @return {@link String} Propiedad keyWords.
     */
    public String getKeyWords()
    {

        return keyWords == null ? "" : keyWords;
    }

    /**
     * Obtiene la propiedad nombre.
     *
     * @return {@link String} Propiedad nombre.
     */
    public String getNombre()
    {

        return nombre;
    }

    /**
     * Obtiene la propiedad proporcionFuente.
     *
     * @return {@link int} Propiedad proporcionFuente.
     */
    public int getProporcionFuente()
    {

        return proporcionFuente;
    }

    /**
     * Obtiene la propiedad seccion.
     *
     * @return {@link long} Propiedad seccion.
     */
    public long getSeccion()
    {

        return seccion;
    }

    /**
     * Obtiene la propiedad tamanioFuente.
     *
     * @return {@link int} Propiedad tamanioFuente.
     */
    public int getTamanioFuente()
    {

        return tamanioFuente;
    }

    /**
     * Obtiene la propiedad url.
     *
     * @return {@link String} Propiedad url.
     */
    public String getUrl()
    {

        return url;
    }

    /**
     * Obtiene la propiedad activo.
     *
     * @return {@link boolean} Propiedad activo.
     */
    public boolean isActivo()
    {

        return activo;
    }

    /**
     * Obtiene la propiedad customJs.
     *
     * @return {@link boolean} Propiedad customJs.
     */
    public boolean isCustomJs()
    {

        return customJs != 0;
    }

    /**
     * Establece la propiedad activo.
     *
     * @param activo {@link boolean} Nuevo valor de la propiedad activo.
     */
    public void setActivo( boolean activo )
    {

        this.activo = activo;
    }

    /**
     * Establece la propiedad adsWords.
     *
     * @param adsWords {@link String} Nuevo valor de la propiedad adsWords.
     */
    public void setAdsWords( String adsWords )
    {

        this.adsWords = adsWords;
    }

    /**
     * Establece la propiedad columna.
     *
     * @param columna {@link int} Nuevo valor de la propiedad columna.
     */
    public void setColumna( int columna )
    {

        this.columna = columna;
    }

    /**
     * Establece la propiedad customJs.
     *
     * @param customJs {@link boolean} Nuevo valor de la propiedad customJs.
     */
    public void setCustomJs( boolean customJs )
    {

        this.customJs = customJs ? 1 : 0;
    }

    /**
     * Establece la propiedad id.
     *
     * @param id {@link Long} Nuevo valor de la propiedad id.
     */
    public void setId( Long id )
    {

        this.id = id;
    }

    /**
     * Establece la propiedad imagenUrl.
     *
     * @param imagenUrl {@link String} Nuevo valor de la propiedad imagenUrl.
     */
    public void setImagenUrl( String imagenUrl )
    {

        this.imagenUrl = imagenUrl;
    }

    /**
     * Establece la propiedad keyWords.
     *
     * @param keyWords {@link String} Nuevo valor de la propiedad keyWords.
     */
    public void setKeyWords( String keyWords )
    {

        this.keyWords = keyWords;
    }

    /**
     * Establece la propiedad nombre.
     *
     * @param nombre {@link String} Nuevo valor de la propiedad nombre.
     */
    public void setNombre( String nombre )
    {

        this.nombre = nombre;
    }

    /**
     * Establece la propiedad proporcionFuente.
     *
     * @param proporcionFuente {@link int} Nuevo valor de la propiedad proporcionFuente.
     */
    public void setProporcionFuente( int proporcionFuente )
    {

        this.proporcionFuente = proporcionFuente;
    }

    /**
     * Establece la propiedad seccion.
     *
     * @param seccion {@link long} Nuevo valor de la propiedad seccion.
     */
    public void setSeccion( long seccion )
    {

        this.seccion = seccion;
    }

    /**
     * Establece la propiedad tamanioFuente.
     *
     * @param tamanioFuente {@link int} Nuevo valor de la propiedad tamanioFuente.
     */
    public void setTamanioFuente( int tamanioFuente )
    {

        this.tamanioFuente = tamanioFuente;
    }

    /**
     * Establece la propiedad url.
     *
     * @param url {@link String} Nuevo valor de la propiedad url.
     */
    public void setUrl( String url )
    {

        this.url = url;
    }
}
