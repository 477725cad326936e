package app.api.model;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Representa o contiene la información de sus shelfs tal y como viene del servidor
 */
public class ShelvesResponse
{

    @SerializedName("default_lang")
    private String defaultLang;

    @SerializedName("estantes")
    private List<ShelfDto> estantesDto = new ArrayList<>();

    /**
     * Obtiene la propiedad defaultLang.
     *
     * @return {@link String} Propiedad defaultLang.
     */
    public String getDefaultLang()
    {

        return defaultLang;
    }

    /**
     * Obtiene la propiedad estantesDto.
     *
     * @return {@link List< ShelfDto>} Propiedad estantesDto.
     */
    public List<ShelfDto> getEstantesDto()
    {

        return estantesDto;
    }

    /**
     * Establece la propiedad defaultLang.
     *
     * @param defaultLang {@link String} Nuevo valor de la propiedad defaultLang.
     */
    public void setDefaultLang( String defaultLang )
    {

        this.defaultLang = defaultLang;
    }

    /**
     * Establece la propiedad estantesDto.
     *
     * @param estantesDto {@link List<ShelfDto>} Nuevo valor de la propiedad estantesDto.
     */
    public void setEstantesDto( List<ShelfDto> estantesDto )
    {

        this.estantesDto = estantesDto;
    }

}
