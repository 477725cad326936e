package app.api.model;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

/**
 * A shelf's name in one language, as the server sends it. Two names are equal when their language
 * and text are: the id is left out.
 */
public class NombreEstanteDto
{

    @SerializedName("id")
    private Long id;

    @SerializedName("idioma")
    private String idioma;

    @SerializedName("nombre")
    private String nombre;

    public Long getId()
    {
        return id;
    }

    public void setId( Long id )
    {
        this.id = id;
    }

    public String getIdioma()
    {
        return idioma;
    }

    public void setIdioma( String idioma )
    {
        this.idioma = idioma;
    }

    public String getNombre()
    {
        return nombre;
    }

    public void setNombre( String nombre )
    {
        this.nombre = nombre;
    }

    /**
     * id is left out so the same name read from two rows counts once in a set. hashCode uses the
     * same two fields, which keeps it consistent with equals.
     */
    @Override
    public boolean equals( Object o )
    {
        if ( this == o ) return true;
        if ( !( o instanceof NombreEstanteDto ) ) return false;
        NombreEstanteDto that = (NombreEstanteDto) o;
        // Objects.equals lets a null language or name match another null.
        return Objects.equals( idioma, that.idioma ) && Objects.equals( nombre, that.nombre );
    }

    @Override
    public int hashCode()
    {
        return Objects.hash( idioma, nombre );
    }
}
