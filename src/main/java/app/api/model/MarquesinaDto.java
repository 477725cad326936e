package app.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * Ticker entry. The flags tell whether it carries dollar or temperature data, each with its own
 * URL.
 */
public class MarquesinaDto
{

    @SerializedName("seccion")
    private int seccion;

    @SerializedName("url")
    private String url;

    // Url del dolar
    @SerializedName("url_dolar")
    private String urlDolar;

    // Indica si la marquesina es del dolar (true)
    @SerializedName("dolar")
    private boolean dolar;

    @SerializedName("temperatura")
    private boolean temperatura;

    @SerializedName("url_temperatura")
    private String urlTemperatura;

    /**
     * Obtiene la propiedad seccion.
     *
     * @return {@link int} Propiedad seccion.
     */
    public int getSeccion()
    {

        return seccion;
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
     * Obtiene la propiedad urlDolar.
     *
     * @return {@link String} Propiedad urlDolar.
     */
    public String getUrlDolar()
    {

        return urlDolar;
    }

    /**
     * Obtiene la propiedad urlTemperatura.
     *
     * @return {@link String} Propiedad urlTemperatura.
     */
    public String getUrlTemperatura()
    {

        return urlTemperatura;
    }

    /**
     * Obtiene la propiedad dolar.
     *
     * @return {@link boolean} Propiedad dolar.
     */
    public boolean isDolar()
    {

        return dolar;
    }

    /**
     * Obtiene la propiedad temperatura.
     *
     * @return {@link boolean} Propiedad temperatura.
     */
    public boolean isTemperatura()
    {

        return temperatura;
    }

    /**
     * Establece la propiedad dolar.
     *
     * @param dolar {@link boolean} Nuevo valor de la propiedad dolar.
     */
    public void setDolar( boolean dolar )
    {

        this.dolar = dolar;
    }

    /**
     * Establece la propiedad seccion.
     *
     * @param seccion {@link int} Nuevo valor de la propiedad seccion.
     */
    public void setSeccion( int seccion )
    {

        this.seccion = seccion;
    }

    /**
     * Establece la propiedad temperatura.
     *
     * @param temperatura {@link boolean} Nuevo valor de la propiedad temperatura.
     */
    public void setTemperatura( boolean temperatura )
    {

        this.temperatura = temperatura;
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

    /**
     * Establece la propiedad urlDolar.
     *
     * @param urlDolar {@link String} Nuevo valor de la propiedad urlDolar.
     */
    public void setUrlDolar( String urlDolar )
    {

        this.urlDolar = urlDolar;
    }

    /**
     * Establece la propiedad urlTemperatura.
     *
     * @param urlTemperatura {@link String} Nuevo valor de la propiedad urlTemperatura.
     */
    public void setUrlTemperatura( String urlTemperatura )
    {

        this.urlTemperatura = urlTemperatura;
    }

}
