package app.api.model;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Wrapper for the "diarios" list. The list starts empty, so it stays non-null when the key is
 * missing.
 */
public class NewspapersResponse
{

    @SerializedName("diarios")
    private List<NewspaperDto> diariosDto = new ArrayList<>();

    /**
     * Obtiene la propiedad diariosDto.
     *
     * @return {@link List< NewspaperDto>} Propiedad diariosDto.
     */
    public List<NewspaperDto> getDiariosDto()
    {

        return diariosDto;
    }

    /**
     * Establece la propiedad diariosDto.
     *
     * @param diariosDto {@link List< NewspaperDto>} Nuevo valor de la propiedad diariosDto.
     */
    public void setDiariosDto( List<NewspaperDto> diariosDto )
    {

        this.diariosDto = diariosDto;
    }

}
