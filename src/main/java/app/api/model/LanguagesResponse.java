package app.api.model;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Wrapper for the "idiomas" list. It starts empty, so it is non-null when the key is missing.
 */
public class LanguagesResponse
{

    @SerializedName("idiomas")
    private List<LanguageDto> idiomasDto = new ArrayList<>();

    /**
     * Obtiene la propiedad idiomasDto.
     *
     * @return {@link List< LanguageDto>} Propiedad idiomasDto.
     */
    public List<LanguageDto> getIdiomasDto()
    {

        return idiomasDto;
    }

    /**
     * Establece la propiedad idiomasDto.
     *
     * @param idiomasDto {@link List< LanguageDto>} Nuevo valor de la propiedad idiomasDto.
     */
    public void setIdiomasDto( List<LanguageDto> idiomasDto )
    {

        this.idiomasDto = idiomasDto;
    }


}
