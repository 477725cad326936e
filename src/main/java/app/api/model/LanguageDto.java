package app.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * Representa la información de un idioma en el servidor.
 * <p>
 */
public class LanguageDto
{


    @SerializedName("id")
    private Long id;

    @SerializedName("idioma")
    private String idioma;

    @SerializedName("acerca_de_facebook_link")
    private String acercaDeFacebookLink;

    @SerializedName("acerca_de_twitter_link")
    private String acercaDeTwitterLink;

    @SerializedName("acerca_de_email_cuenta")
    private String acercaDeEmailCuenta;

    @SerializedName("acerca_de_calificar_link")
    private String acercaDeCalificarLink;

    @SerializedName("acerca_de_email_asunto")
    private String acercaDeEmailAsunto;

    // url general para compartir algo
    @SerializedName("vista_sitio_compartir_generico")
    private String vistaSitioCompartirGenerico;

    // Texto de base para compartir
    @SerializedName("icono_compartir_cuerpo")
    private String iconoCompartirCuerpo;

    @SerializedName("deep_link")
    private String deepLink;

    /**
     * Obtiene la propiedad acercaDeCalificarLink.
     *
     * @return {@link String} Propiedad acercaDeCalificarLink.
     */
    public String getAcercaDeCalificarLink()
    {

        return acercaDeCalificarLink;
    }

    /**
     * Obtiene la propiedad acercaDeEmailAsunto.
     *
     * @return {@link String} Propiedad acercaDeEmailAsunto.
     */
    public String getAcercaDeEmailAsunto()
    {

        return acercaDeEmailAsunto;
    }

    /**
     * Obtiene la propiedad acercaDeEmailCuenta.
     *
     * @return {@link String} Propiedad acercaDeEmailCuenta.
     */
    public String getAcercaDeEmailCuenta()
    {

        return acercaDeEmailCuenta;
    }

    /**
     * Obtiene la propiedad acercaDeFacebookLink.
     *
     * @return {@link String} Propiedad acercaDeFacebookLink.
     */
    public String getAcercaDeFacebookLink()
    {

        return acercaDeFacebookLink;
    }

    /**
     * Obtiene la propiedad acercaDeTwitterLink.
     *
     * @return {@link String} Propiedad acercaDeTwitterLink.
     */
    public String getAcercaDeTwitterLink()
    {

        return acercaDeTwitterLink;
    }

    /**
     * Obtiene la propiedad deepLink.
     *
     * @return {@link String} Propiedad deepLink.
     */
    public String getDeepLink()
    {

        return deepLink;
    }

    /**
     * Obtiene la propiedad iconoCompartirCuerpo.
     *
     * @return {@link String} Propiedad iconoCompartirCuerpo.
     */
    public String getIconoCompartirCuerpo()
    {

        return iconoCompartirCuerpo;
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
     * Obtiene la propiedad idioma.
     *
     * @return {@link String} Propiedad idioma.
     */
    public String getIdioma()
    {

        return idioma;
    }

    /**
     * Obtiene la propiedad vistaSitioCompartirGenerico.
     *
     * @return {@link String} Propiedad vistaSitioCompartirGenerico.
     */
    public String getVistaSitioCompartirGenerico()
    {

        return vistaSitioCompartirGenerico;
    }

    /**
     * Establece la propiedad acercaDeCalificarLink.
     *
     * @param acercaDeCalificarLink {@link String} Nuevo valor de la propiedad acercaDeCalificarLink.
     */
    public void setAcercaDeCalificarLink( String acercaDeCalificarLink )
    {

        this.acercaDeCalificarLink = acercaDeCalificarLink;
    }

    /**
     * Establece la propiedad acercaDeEmailAsunto.
     *
     * @param acercaDeEmailAsunto {@link String} Nuevo valor de la propiedad acercaDeEmailAsunto.
     */
    public void setAcercaDeEmailAsunto( String acercaDeEmailAsunto )
    {

        this.acercaDeEmailAsunto = acercaDeEmailAsunto;
    }

    /**
     * Establece la propiedad acercaDeEmailCuenta.
     *
     * @param acercaDeEmailCuenta {@link String} Nuevo valor de la propiedad acercaDeEmailCuenta.
     */
    public void setAcercaDeEmailCuenta( String acercaDeEmailCuenta )
    {

        this.acercaDeEmailCuenta = acercaDeEmailCuenta;
    }

    /**
     * Establece la propiedad acercaDeFacebookLink.
     *
     * @param acercaDeFacebookLink {@link String} Nuevo valor de la propiedad acercaDeFacebookLink.
     */
    public void setAcercaDeFacebookLink( String acercaDeFacebookLink )
    {

        this.acercaDeFacebookLink = acercaDeFacebookLink;
    }

    /**
     * Establece la propiedad acercaDeTwitterLink.
     *
     * @param acercaDeTwitterLink {@link String} Nuevo valor de la propiedad acercaDeTwitterLink.
     */
    public void setAcercaDeTwitterLink( String acercaDeTwitterLink )
    {

        this.acercaDeTwitterLink = acercaDeTwitterLink;
    }

    /**
     * Establece la propiedad deepLink.
     *
     * @param deepLink {@link String} Nuevo valor de la propiedad deepLink.
     */
    public void setDeepLink( String deepLink )
    {

        this.deepLink = deepLink;
    }

    /**
     * Establece la propiedad iconoCompartirCuerpo.
     *
     * @param iconoCompartirCuerpo {@link String} Nuevo valor de la propiedad iconoCompartirCuerpo.
     */
    public void setIconoCompartirCuerpo( String iconoCompartirCuerpo )
    {

        this.iconoCompartirCuerpo = iconoCompartirCuerpo;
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
     * Establece la propiedad idioma.
     *
     * @param idioma {@link String} Nuevo valor de la propiedad idioma.
     */
    public void setIdioma( String idioma )
    {

        this.idioma = idioma;
    }

    /**
     * Establece la propiedad vistaSitioCompartirGenerico.
     *
     * @param vistaSitioCompartirGenerico {@link String} Nuevo valor de la propiedad vistaSitioCompartirGenerico.
     */
    public void setVistaSitioCompartirGenerico( String vistaSitioCompartirGenerico )
    {

        this.vistaSitioCompartirGenerico = vistaSitioCompartirGenerico;
    }

}
