package app.api.model;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Shelf entry from the server. The names, orden and seccion are mapped from the payload, and
 * activo is local state.
 */
public class ShelfDto
{

    @SerializedName("id")
    private Long id;

    @SerializedName("nombres")
    private List<NombreEstanteDto> nombres = new ArrayList<>(); //Nombres del estante

    @SerializedName("orden")
    private long orden; //Orden para su uso en portadas

    @SerializedName("seccion")
    private long seccion;

    /**
     * Not mapped from the payload. It starts true.
     */
    private boolean activo = true; //If that shelf has to be filtered out, set up to false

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
     * Obtiene la propiedad nombresDto.
     *
     * @return {@link List< NombreEstanteDto>} Propiedad nombresDto.
     */
    public List<NombreEstanteDto> getNombresDTO()
    {

        return nombres;
    }

    /**
     * Obtiene la propiedad orden.
     *
     * @return {@link long} Propiedad orden.
     */
    public long getOrden()
    {

        return orden;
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
     * Obtiene la propiedad activo.
     *
     * @return {@link boolean} Propiedad activo.
     */
    public boolean isActivo()
    {

        return activo;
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
     * Establece la propiedad id.
     *
     * @param id {@link Long} Nuevo valor de la propiedad id.
     */
    public void setId( Long id )
    {

        this.id = id;
    }

    /**
     * Establece la propiedad nombresDto.
     *
     * @param nombres {@link List<NombreEstanteDto>} Nuevo valor de la propiedad nombres.
     */
    public void setNombresDTO( List<NombreEstanteDto> nombres )
    {

        this.nombres = nombres;
    }

    /**
     * Establece la propiedad orden.
     *
     * @param orden {@link long} Nuevo valor de la propiedad orden.
     */
    public void setOrden( long orden )
    {

        this.orden = orden;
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
}
