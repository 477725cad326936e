package app.api.model;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Wrapper for the "marquesinas" list. It starts empty, so it is non-null when the key is missing.
 */
public class MarquesinaResponse
{

    @SerializedName("marquesinas")
    private List<MarquesinaDto> marquesinas = new ArrayList<>();

    /**
     * Obtiene la propiedad marquesinas.
     *
     * @return {@link List< MarquesinaDto>} Propiedad marquesinas.
     */
    public List<MarquesinaDto> getMarquesinas()
    {

        return marquesinas;
    }

    /**
     * Establece la propiedad marquesinas.
     *
     * @param marquesinas {@link List< MarquesinaDto>} Nuevo valor de la propiedad marquesinas.
     */
    public void setMarquesinas( List<MarquesinaDto> marquesinas )
    {

        this.marquesinas = marquesinas;
    }

}
