/*
 * Robolectric tests of the repositories against the app database. They cover shelves sorted by
 * orden, and newspapers listed by section in column order with search and active filters. They
 * also cover favorites counted by URL, newspapers found by host, shelf names round-tripped through
 * NameMapper, and a favorite's diario resolved after the session caches are cleared. Newspapers
 * are built as NewspaperDto and mapped with DiarioMapper, so they pass through the same mapping as
 * API data.
 */
package dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.nordetra.DiariosApplication;
import com.nordetra.domain.Diario;
import com.nordetra.domain.Estante;
import com.nordetra.domain.Favorite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.api.model.NewspaperDto;
import app.api.model.NombreEstanteDto;
import mapper.DiarioMapper;
import mapper.NameMapper;

/** The stores over the app's real database (Robolectric's SQLite). */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    private static Diario diario(long id, long seccion, int columna, String nombre, String keywords, boolean activo) {
        NewspaperDto dto = new NewspaperDto();
        dto.setId(id);
        dto.setSeccion(seccion);
        dto.setColumna(columna);
        dto.setNombre(nombre);
        dto.setKeyWords(keywords);
        dto.setActivo(activo);
        dto.setUrl("https://" + nombre.toLowerCase() + ".example.com/");
        return new DiarioMapper().toDomain(dto);
    }

    private static List<String> names(List<Diario> diarios) {
        List<String> names = new ArrayList<>();
        for (Diario d : diarios) names.add(d.getNombre());
        return names;
    }

    private static NombreEstanteDto nombre(long shelf, String idioma, String texto) {
        NombreEstanteDto dto = new NombreEstanteDto();
        dto.setId(shelf);
        dto.setIdioma(idioma);
        dto.setNombre(texto);
        return dto;
    }

    @Test
    public void shelvesComeInOrdenOrder() {
        EstanteRepository store = new EstanteRepository();
        // Inserted out of order: sections 10, 20 and 30 carry 2, 0 and 1 in the orden position, so
        // sorting by orden must give 20, 30, 10.
        store.insertAll(Arrays.asList(new Estante(1L, 10, 2, true), new Estante(2L, 20, 0, true), new Estante(3L, 30, 1, true)));

        List<Estante> estantes = store.getAll();

        assertEquals(Arrays.asList(20L, 30L, 10L), Arrays.asList(estantes.get(0).getSeccion(), estantes.get(1).getSeccion(), estantes.get(2).getSeccion()));
    }

    @Test
    public void sectionListsInColumnOrderFilteredBySearchAndActiveFlag() {
        DiarioRepository store = new DiarioRepository();
        // Section 1 holds Tribune (column 2), Express (column 1) and the inactive Score (column 3,
        // keyword desporto). Jornal is in section 2 and must never appear.
        store.insertAll(Arrays.asList(diario(1, 1, 2, "Tribune", "", true), diario(2, 1, 1, "Express", "", true),
                diario(3, 1, 3, "Score", "desporto", false), diario(4, 2, 1, "Jornal", "", true)));

        // With no active filter and a null search, all three section-1 papers come back in column
        // order: Express, Tribune, Score.
        assertEquals(Arrays.asList("Express", "Tribune", "Score"), names(store.getBySeccion(1, false, null)));
        // The active filter drops Score, and a blank search string filters nothing here.
        assertEquals(Arrays.asList("Express", "Tribune"), names(store.getBySeccion(1, true, " ")));
        // The search desp keeps only Score, and the inactive paper stays because the active filter
        // is off.
        assertEquals(Arrays.asList("Score"), names(store.getBySeccion(1, false, "desp")));
        // The search trib counts only Tribune within section 1.
        assertEquals(1, store.countBySearch(1, "trib"));
    }

    @Test
    public void favoritesCountByUrlAndNewspapersFoundByHost() {
        DiarioRepository diarios = new DiarioRepository();
        diarios.insert(diario(1, 1, 1, "Tribune", "", true));
        FavoriteRepository favorites = new FavoriteRepository();
        favorites.save(new Favorite(null, null, null, "Capa", null, null, null, null, "https://tribune.example.com/a", null, "", false));

        assertEquals(1, favorites.countByUrl("https://tribune.example.com/a"));
        assertEquals(0, favorites.countByUrl("https://tribune.example.com/b"));
        assertEquals("Tribune", diarios.findByHost("tribune.example.com").getNombre());
        assertNull(diarios.findByHost("www.other.example"));
    }

    @Test
    public void shelfNamesReadBackAsTheDtosTheyCameFrom() {
        List<NombreEstanteDto> dtos = Arrays.asList(nombre(7, "pt", "Nacionais"), nombre(7, "en", "National"));
        NameMapper mapper = new NameMapper();
        NombreEstanteRepository store = new NombreEstanteRepository();
        // The second insert is for shelf 8, so loadBySeccion(7) must leave it out.
        store.insertAll(mapper.map(dtos));
        store.insertAll(mapper.map(Arrays.asList(nombre(8, "en", "Sports"))));

        // List equality compares each DTO with equals in order, so reading back must keep pt
        // before en and lose no field.
        assertEquals(dtos, mapper.toDtoList(store.loadBySeccion(7)));
        assertEquals("National", store.getSeccion("en", 7).getNombre());
    }

    @Test
    public void favoriteResolvesItsDiarioThroughTheSession() {
        Diario tribune = diario(5, 1, 1, "Tribune", "", true);
        // Stored before the favorite, which is linked to it through setDiario.
        new DiarioRepository().insert(tribune);
        Favorite favorite = new Favorite(null, null, null, "Capa", null, null, null, null, "https://tribune.example.com/a", null, "", false);
        favorite.setDiario(tribune);
        FavoriteRepository store = new FavoriteRepository();
        store.save(favorite);
        // Clearing the session caches makes findByUrl build a fresh Favorite from the database.
        // getDiario must then resolve the stored link rather than return the object set above.
        DiariosApplication.getInstance().getDaoSession().clearCaches();

        Favorite loaded = store.findByUrl("https://tribune.example.com/a").get(0);

        assertEquals("Tribune", loaded.getDiario().getNombre());
    }
}
