/*
 * Converts the JSON response of MangaQuery to and from its Kotlin classes, with one Adapter object
 * per selection level, nested the same way the classes are nested. Reading starts at Data, which
 * passes the "mangas" array to Manga. Manga hands each object-valued field to a child adapter,
 * wrapped in obj(), list() and nullable() to match that field's JSON shape and whether it may be
 * null. Every fromJson fills nullable locals while walking names with selectName, then builds the
 * class and calls missingField for any required field that never arrived. Every toJson writes the
 * same names back in RESPONSE_NAMES order. The objects keep no state between calls apart from
 * their constant name lists.
 */
package org.cyvolor.shikiapp.generated.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.NullableDoubleAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import org.cyvolor.shikiapp.generated.MangaQuery
import org.cyvolor.shikiapp.generated.type.ExternalLinkKindEnum
import org.cyvolor.shikiapp.generated.type.MangaKindEnum
import org.cyvolor.shikiapp.generated.type.MangaStatusEnum
import org.cyvolor.shikiapp.generated.type.UserRateStatusEnum
import org.cyvolor.shikiapp.generated.type.adapter.ExternalLinkKindEnum_ResponseAdapter
import org.cyvolor.shikiapp.generated.type.adapter.MangaKindEnum_ResponseAdapter
import org.cyvolor.shikiapp.generated.type.adapter.MangaStatusEnum_ResponseAdapter
import org.cyvolor.shikiapp.generated.type.adapter.UserRateStatusEnum_ResponseAdapter

/**
 * Data is the only public adapter here. Every adapter beneath it is private to its parent and is
 * reached only through that parent's fromJson and toJson.
 */
public object MangaQuery_ResponseAdapter {
  public object Data : Adapter<MangaQuery.Data> {
    /**
     * The number selectName returns is a position in this list, and the when branch numbers below
     * rely on that position.
     */
    public val RESPONSE_NAMES: List<String> = listOf("mangas")

    /**
     * Reads names straight from the current object without opening one itself, so the caller must
     * already be inside the root object. Each Manga element, by contrast, is opened and closed for
     * it by obj().
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        MangaQuery.Data {
      var _mangas: List<MangaQuery.Data.Manga>? = null

      // Loops until selectName stops giving an index from RESPONSE_NAMES. If the same key appears
      // twice, the later value overwrites the earlier one.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // list() enters and leaves the array, and obj() does the same for each element object
          // around Manga.fromJson. An empty array therefore gives an empty list, not null.
          0 -> _mangas =
              Manga.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If the object ended without "mangas", missingField throws instead of returning a value, so
      // a built Data always has its list.
      return MangaQuery.Data(
        mangas = _mangas ?: missingField(reader, "mangas")
      )
    }

    /**
     * Writes only the name and the value. Opening and closing the root object is left to the
     * caller, matching fromJson.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: MangaQuery.Data,
    ) {
      writer.name("mangas")
      // obj() wraps each element in its own JSON object, and the elements are written in list
      // order.
      Manga.obj().list().toJson(writer, customScalarAdapters, value.mangas)
    }

    /**
     * Adapter for one element of "mangas". Its fields are required scalars, nullable scalars, and
     * object or list fields handed to the private child adapters declared further down.
     */
    private object Manga : Adapter<MangaQuery.Data.Manga> {
      /**
       * These 22 names are matched by position against the when branches in fromJson, from index 0
       * "id" to index 21 "userRate". Adding or reordering a name without renumbering the branches
       * would send values to the wrong field.
       */
      public val RESPONSE_NAMES: List<String> = listOf(
        "id",
        "name",
        "russian",
        "kind",
        "score",
        "status",
        "volumes",
        "chapters",
        "descriptionHtml",
        "airedOn",
        "releasedOn",
        "poster",
        "genres",
        "publishers",
        "topic",
        "externalLinks",
        "related",
        "characterRoles",
        "personRoles",
        "scoresStats",
        "statusesStats",
        "userRate"
      )

      public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
          MangaQuery.Data.Manga {
        // Each local starts as null, meaning "not read yet". For the optional fields, a JSON null
        // and a missing key both end as null, so the result cannot tell them apart.
        var _id: String? = null
        var _name: String? = null
        var _russian: String? = null
        var _kind: MangaKindEnum? = null
        var _score: Double? = null
        var _status: MangaStatusEnum? = null
        var _volumes: Int? = null
        var _chapters: Int? = null
        var _descriptionHtml: String? = null
        var _airedOn: MangaQuery.Data.Manga.AiredOn? = null
        var _releasedOn: MangaQuery.Data.Manga.ReleasedOn? = null
        var _poster: MangaQuery.Data.Manga.Poster? = null
        var _genres: List<MangaQuery.Data.Manga.Genre>? = null
        var _publishers: List<MangaQuery.Data.Manga.Publisher>? = null
        var _topic: MangaQuery.Data.Manga.Topic? = null
        var _externalLinks: List<MangaQuery.Data.Manga.ExternalLink>? = null
        var _related: List<MangaQuery.Data.Manga.Related>? = null
        var _characterRoles: List<MangaQuery.Data.Manga.CharacterRole>? = null
        var _personRoles: List<MangaQuery.Data.Manga.PersonRole>? = null
        var _scoresStats: List<MangaQuery.Data.Manga.ScoresStat>? = null
        var _statusesStats: List<MangaQuery.Data.Manga.StatusesStat>? = null
        var _userRate: MangaQuery.Data.Manga.UserRate? = null

        // Fields may come in any order because each is dispatched by its name index. For example,
        // "score" is index 4 and fills _score whether it comes first or last in the object.
        while(true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            // id and name use the non-null StringAdapter, which matches their required status in
            // the constructor call below.
            0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
            1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
            2 -> _russian = NullableStringAdapter.fromJson(reader, customScalarAdapters)
            // nullable() returns null for a JSON null and otherwise passes the value on to the
            // enum adapter.
            3 -> _kind = MangaKindEnum_ResponseAdapter.nullable().fromJson(reader,
                customScalarAdapters)
            4 -> _score = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
            5 -> _status = MangaStatusEnum_ResponseAdapter.nullable().fromJson(reader,
                customScalarAdapters)
            // volumes and chapters are read as non-null Ints, and missingField checks them when
            // the object ends without them.
            6 -> _volumes = IntAdapter.fromJson(reader, customScalarAdapters)
            7 -> _chapters = IntAdapter.fromJson(reader, customScalarAdapters)
            8 -> _descriptionHtml =
                NullableStringAdapter.fromJson(reader, customScalarAdapters)
            // AiredOn, ReleasedOn, Poster and Topic are single objects. obj() opens and closes
            // each one, and the outer nullable() lets a JSON null stand in for the whole object.
            9 -> _airedOn = AiredOn.obj().nullable().fromJson(reader,
                customScalarAdapters)
            10 -> _releasedOn = ReleasedOn.obj().nullable().fromJson(reader,
                customScalarAdapters)
            11 -> _poster = Poster.obj().nullable().fromJson(reader,
                customScalarAdapters)
            // Wrapper order matters. nullable() is outermost, so the whole genres list may be
            // null, while list() around obj() means each element must be an object.
            12 -> _genres = Genre.obj().list().nullable().fromJson(reader,
                customScalarAdapters)
            // publishers has no nullable(), so it is the only list in this object that the
            // constructor requires. Compare genres in the branch above.
            13 -> _publishers =
                Publisher.obj().list().fromJson(reader, customScalarAdapters)
            14 -> _topic = Topic.obj().nullable().fromJson(reader,
                customScalarAdapters)
            15 -> _externalLinks =
                ExternalLink.obj().list().nullable().fromJson(reader,
                customScalarAdapters)
            // Related has its own nested anime and manga adapters, including a Manga that shadows
            // this one within Related's scope.
            16 -> _related = Related.obj().list().nullable().fromJson(
                reader, customScalarAdapters)
            17 -> _characterRoles =
                CharacterRole.obj().list().nullable().fromJson(reader,
                customScalarAdapters)
            18 -> _personRoles =
                PersonRole.obj().list().nullable().fromJson(reader,
                customScalarAdapters)
            // Each element of scoresStats and statusesStats is a small object with its own
            // required fields, parsed by the adapters near the end of Manga.
            19 -> _scoresStats =
                ScoresStat.obj().list().nullable().fromJson(reader,
                customScalarAdapters)
            20 -> _statusesStats =
                StatusesStat.obj().list().nullable().fromJson(reader,
                customScalarAdapters)
            21 -> _userRate = UserRate.obj().nullable().fromJson(reader,
                customScalarAdapters)
            else -> break
          }
        }

        // The required fields are id, name, volumes, chapters and publishers. missingField throws
        // instead of returning, so the first absent one, taken in this argument order, stops the
        // whole parse. All other fields pass through as read, or as null if never seen.
        return MangaQuery.Data.Manga(
          id = _id ?: missingField(reader, "id"),
          name = _name ?: missingField(reader, "name"),
          russian = _russian,
          kind = _kind,
          score = _score,
          status = _status,
          volumes = _volumes ?: missingField(reader, "volumes"),
          chapters = _chapters ?: missingField(reader, "chapters"),
          descriptionHtml = _descriptionHtml,
          airedOn = _airedOn,
          releasedOn = _releasedOn,
          poster = _poster,
          genres = _genres,
          publishers = _publishers ?: missingField(reader, "publishers"),
          topic = _topic,
          externalLinks = _externalLinks,
          related = _related,
          characterRoles = _characterRoles,
          personRoles = _personRoles,
          scoresStats = _scoresStats,
          statusesStats = _statusesStats,
          userRate = _userRate
        )
      }

      /**
       * Writes all 22 keys in a fixed order, whatever order they were read in. Null optional
       * fields go through nullable adapters, which write an explicit null instead of leaving the
       * key out.
       */
      public override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        `value`: MangaQuery.Data.Manga,
      ) {
        // The caller, in practice obj() inside Data.toJson, has already opened this value's
        // object, so this method writes only names and values.
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("name")
        StringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name("russian")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.russian)
        writer.name("kind")
        MangaKindEnum_ResponseAdapter.nullable().toJson(writer, customScalarAdapters,
            value.kind)
        writer.name("score")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.score)
        writer.name("status")
        MangaStatusEnum_ResponseAdapter.nullable().toJson(writer, customScalarAdapters,
            value.status)
        writer.name("volumes")
        IntAdapter.toJson(writer, customScalarAdapters, value.volumes)
        writer.name("chapters")
        IntAdapter.toJson(writer, customScalarAdapters, value.chapters)
        writer.name("descriptionHtml")
        NullableStringAdapter.toJson(writer, customScalarAdapters,
            value.descriptionHtml)
        writer.name("airedOn")
        AiredOn.obj().nullable().toJson(writer, customScalarAdapters,
            value.airedOn)
        writer.name("releasedOn")
        ReleasedOn.obj().nullable().toJson(writer, customScalarAdapters,
            value.releasedOn)
        writer.name("poster")
        Poster.obj().nullable().toJson(writer, customScalarAdapters,
            value.poster)
        writer.name("genres")
        // The wrapper chains repeat those of fromJson, so the JSON shape written here is the shape
        // fromJson expects back.
        Genre.obj().list().nullable().toJson(writer, customScalarAdapters,
            value.genres)
        writer.name("publishers")
        // No nullable() here, matching the required publishers list on the read side.
        Publisher.obj().list().toJson(writer, customScalarAdapters,
            value.publishers)
        writer.name("topic")
        Topic.obj().nullable().toJson(writer, customScalarAdapters, value.topic)
        writer.name("externalLinks")
        ExternalLink.obj().list().nullable().toJson(writer,
            customScalarAdapters, value.externalLinks)
        writer.name("related")
        Related.obj().list().nullable().toJson(writer,
            customScalarAdapters, value.related)
        writer.name("characterRoles")
        CharacterRole.obj().list().nullable().toJson(writer,
            customScalarAdapters, value.characterRoles)
        writer.name("personRoles")
        PersonRole.obj().list().nullable().toJson(writer,
            customScalarAdapters, value.personRoles)
        writer.name("scoresStats")
        ScoresStat.obj().list().nullable().toJson(writer,
            customScalarAdapters, value.scoresStats)
        writer.name("statusesStats")
        StatusesStat.obj().list().nullable().toJson(writer,
            customScalarAdapters, value.statusesStats)
        writer.name("userRate")
        UserRate.obj().nullable().toJson(writer, customScalarAdapters,
            value.userRate)
      }

      /**
       * AiredOn and ReleasedOn have the same shape: one optional "date" kept as untyped JSON.
       */
      private object AiredOn : Adapter<MangaQuery.Data.Manga.AiredOn> {
        public val RESPONSE_NAMES: List<String> = listOf("date")

        public override fun fromJson(reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters): MangaQuery.Data.Manga.AiredOn {
          var _date: Any? = null

          while(true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              // NullableAnyAdapter takes whatever JSON value sits at "date" (null, string, number,
              // boolean, object or array) and returns it as a plain Kotlin value. That is why
              // _date is typed Any? and not a date type.
              0 -> _date = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
              else -> break
            }
          }

          // Nothing here is required, so an empty object gives an AiredOn whose date is null.
          return MangaQuery.Data.Manga.AiredOn(
            date = _date
          )
        }

        public override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          `value`: MangaQuery.Data.Manga.AiredOn,
        ) {
          writer.name("date")
          // Writing goes through the same untyped adapter, so whatever structure was read for the
          // date is written back in the same form.
          NullableAnyAdapter.toJson(writer, customScalarAdapters, value.date)
        }
      }

      /**
       * Same logic as AiredOn. It is a separate adapter because it builds the separate ReleasedOn
       * class.
       */
      private object ReleasedOn : Adapter<MangaQuery.Data.Manga.ReleasedOn> {
        public val RESPONSE_NAMES: List<String> = listOf("date")

        public override fun fromJson(reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters): MangaQuery.Data.Manga.ReleasedOn {
          var _date: Any? = null

          while(true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> _date = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
              else -> break
            }
          }

          return MangaQuery.Data.Manga.ReleasedOn(
            date = _date
          )
        }

        public override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          `value`: MangaQuery.Data.Manga.ReleasedOn,
        ) {
          writer.name("date")
          NullableAnyAdapter.toJson(writer, customScalarAdapters, value.date)
        }
      }

      /**
       * The poster as a whole is optional on Manga, but once a poster object is present, its
       * "originalUrl" is required. A poster object without it makes missingField throw for the
       * whole manga.
       */
      private object Poster : Adapter<MangaQuery.Data.Manga.Poster> {
        public val RESPONSE_NAMES: List<String> = listOf("originalUrl")

        public override fun fromJson(reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters): MangaQuery.Data.Manga.Poster {
          var _originalUrl: String? = null

          while(true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> _originalUrl = StringAdapter.fromJson(reader, customScalarAdapters)
              else -> break
            }
          }

          // Throws when "originalUrl" never appeared, even if the rest of the object was read
          // without trouble.
          return MangaQuery.Data.Manga.Poster(
            originalUrl = _originalUrl ?: missingField(reader, "originalUrl")
          )
        }

        public override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          `value`: MangaQuery.Data.Manga.Poster,
        ) {
          writer.name("originalUrl")
          StringAdapter.toJson(writer, customScalarAdapters, value.originalUrl)
        }
      }

      /**
       * Each genre element carries only "russian", and it is required. One element without it
       * fails the entire manga, not just that genre.
       */
      private object Genre : Adapter<MangaQuery.Data.Manga.Genre> {
        public val RESPONSE_NAMES: List<String> = listOf("russian")

        public override fun fromJson(reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters): MangaQuery.Data.Manga.Genre {
          var _russian: String? = null

          while(true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> _russian = StringAdapter.fromJson(reader, customScalarAdapters)
              else -> break
            }
          }

          return MangaQuery.Data.Manga.Genre(
            russian = _russian ?: missingField(reader, "russian")
          )
        }

        public override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          `value`: MangaQuery.Data.Manga.Genre,
        ) {
          writer.name("russian")
          StringAdapter.toJson(writer, customScalarAdapters, value.russian)
        }
      }

      /**
       * Both publisher fields are required strings, read by index 0 for "id" and 1 for "name".
       */
      private object Publisher : Adapter<MangaQuery.Data.Manga.Publisher> {
        public val RESPONSE_NAMES: List<String> = listOf("id", "name")

        public override fun fromJson(reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters): MangaQuery.Data.Manga.Publisher {
          var _id: String? = null
          var _name: String? = null

          while(true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
              1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
              else -> break
            }
          }

          // With both keys present, for example {"id": "1", "name": "X"}, this builds the
          // Publisher. With either key absent, missingField names the absent one.
          return MangaQuery.Data.Manga.Publisher(
            id = _id ?: missingField(reader, "id"),
            name = _name ?: missingField(reader, "name")
          )
        }

        public override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          `value`: MangaQuery.Data.Manga.Publisher,
        ) {
          writer.name("id")
          StringAdapter.toJson(writer, customScalarAdapters, value.id)
          writer.name("name")
          StringAdapter.toJson(writer, customScalarAdapters, value.name)
        }
      }

      /**
       * Unlike the id fields elsewhere in this adapter, Topic's id is read with
       * NullableStringAdapter, so even an empty topic object builds.
       */
      private object Topic : Adapter<MangaQuery.Data.Manga.Topic> {
        public val RESPONSE_NAMES: List<String> = listOf("id")

        public override fun fromJson(reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters): MangaQuery.Data.Manga.Topic {
          var _id: String? = null

          while(true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> _id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
              else -> break
            }
          }

          return MangaQuery.Data.Manga.Topic(
            id = _id
          )
        }

        public override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          `value`: MangaQuery.Data.Manga.Topic,
        ) {
          writer.name("id")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
        }
      }

      /**
       * An external link needs "kind" and "url". Its id is optional, and its two timestamps stay
       * untyped.
       */
      private object ExternalLink : Adapter<MangaQuery.Data.Manga.ExternalLink> {
        public val RESPONSE_NAMES: List<String> = listOf("id", "kind", "url", "createdAt",
            "updatedAt")

        public override fun fromJson(reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters): MangaQuery.Data.Manga.ExternalLink {
          var _id: String? = null
          var _kind: ExternalLinkKindEnum? = null
          var _url: String? = null
          var _createdAt: Any? = null
          var _updatedAt: Any? = null

          while(true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> _id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
              // The enum adapter is used directly, without nullable(), which matches the
              // missingField check on kind below.
              1 -> _kind = ExternalLinkKindEnum_ResponseAdapter.fromJson(reader, customScalarAdapters)
              2 -> _url = StringAdapter.fromJson(reader, customScalarAdapters)
              // createdAt and updatedAt go through NullableAnyAdapter, like the dates in AiredOn,
              // so their values keep whatever JSON form they arrive in.
              3 -> _createdAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
              4 -> _updatedAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
              else -> break
            }
          }

          // Only kind and url are checked. id, createdAt and updatedAt may stay null.
          return MangaQuery.Data.Manga.ExternalLink(
            id = _id,
            kind = _kind ?: missingField(reader, "kind"),
            url = _url ?: missingField(reader, "url"),
            createdAt = _createdAt,
            updatedAt = _updatedAt
          )
        }

        public override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          `value`: MangaQuery.Data.Manga.ExternalLink,
        ) {
          writer.name("id")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
          writer.name("kind")
          ExternalLinkKindEnum_ResponseAdapter.toJson(writer, customScalarAdapters, value.kind)
          writer.name("url")
          StringAdapter.toJson(writer, customScalarAdapters, value.url)
          writer.name("createdAt")
          NullableAnyAdapter.toJson(writer, customScalarAdapters, value.createdAt)
          writer.name("updatedAt")
          NullableAnyAdapter.toJson(writer, customScalarAdapters, value.updatedAt)
        }
      }

      /**
       * Of a relation's four names, only "__typename" and "relationText" are required. Either of
       * anime and manga may be absent or null.
       */
      private object Related : Adapter<MangaQuery.Data.Manga.Related> {
        public val RESPONSE_NAMES: List<String> = listOf("__typename", "anime", "manga",
            "relationText")

        public override fun fromJson(reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters): MangaQuery.Data.Manga.Related {
          var _typename: String? = null
          var _anime: MangaQuery.Data.Manga.Related.Anime? = null
          // Related.Manga; inside Related its adapter shadows the enclosing Manga one. It parses
          // the same four fields as Anime.
          var _manga: MangaQuery.Data.Manga.Related.Manga? = null
          var _relationText: String? = null

          while(true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              // __typename is read as an ordinary required string. It is not used here to choose
              // between anime and manga; each is stored if present.
              0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
              1 -> _anime = Anime.obj().nullable().fromJson(reader,
                  customScalarAdapters)
              2 -> _manga = Manga.obj().nullable().fromJson(reader,
                  customScalarAdapters)
              3 -> _relationText = StringAdapter.fromJson(reader, customScalarAdapters)
              else -> break
            }
          }

          // anime and manga are passed through as read, so a relation with both of them null still
          // builds.
          return MangaQuery.Data.Manga.Related(
            __typename = _typename ?: missingField(reader, "__typename"),
            anime = _anime,
            manga = _manga,
            relationText = _relationText ?: missingField(reader, "relationText")
          )
        }

        public override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          `value`: MangaQuery.Data.Manga.Related,
        ) {
          writer.name("__typename")
          StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
          writer.name("anime")
          Anime.obj().nullable().toJson(writer, customScalarAdapters, value.anime)
          writer.name("manga")
          // Within Related, Manga refers to Related's own nested adapter, so this writes the
          // four-field object, not a full manga.
          Manga.obj().nullable().toJson(writer, customScalarAdapters, value.manga)
          writer.name("relationText")
          StringAdapter.toJson(writer, customScalarAdapters, value.relationText)
        }

        /**
         * Related anime entries require "id" and "name". "russian" and "poster" may be missing or
         * null.
         */
        private object Anime : Adapter<MangaQuery.Data.Manga.Related.Anime> {
          public val RESPONSE_NAMES: List<String> = listOf("id", "name", "russian", "poster")

          public override fun fromJson(reader: JsonReader,
              customScalarAdapters: CustomScalarAdapters):
              MangaQuery.Data.Manga.Related.Anime {
            var _id: String? = null
            var _name: String? = null
            var _russian: String? = null
            var _poster: MangaQuery.Data.Manga.Related.Anime.Poster? = null

            while(true) {
              when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> _russian = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // Poster here refers to the Poster nested inside Anime below, not the manga-level
                // Poster, because the innermost declaration takes precedence.
                3 -> _poster = Poster.obj().nullable().fromJson(reader,
                    customScalarAdapters)
                else -> break
              }
            }

            // Fails through missingField if id or name is absent. russian and poster stay null
            // when absent.
            return MangaQuery.Data.Manga.Related.Anime(
              id = _id ?: missingField(reader, "id"),
              name = _name ?: missingField(reader, "name"),
              russian = _russian,
              poster = _poster
            )
          }

          public override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: MangaQuery.Data.Manga.Related.Anime,
          ) {
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)
            writer.name("name")
            StringAdapter.toJson(writer, customScalarAdapters, value.name)
            writer.name("russian")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.russian)
            writer.name("poster")
            Poster.obj().nullable().toJson(writer, customScalarAdapters,
                value.poster)
          }

          /**
           * Has the same single required "originalUrl" as the manga-level Poster. It is a separate
           * adapter because it builds a different class.
           */
          private object Poster : Adapter<MangaQuery.Data.Manga.Related.Anime.Poster> {
            public val RESPONSE_NAMES: List<String> = listOf("originalUrl")

            public override fun fromJson(reader: JsonReader,
                customScalarAdapters: CustomScalarAdapters):
                MangaQuery.Data.Manga.Related.Anime.Poster {
              var _originalUrl: String? = null

              while(true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                  0 -> _originalUrl = StringAdapter.fromJson(reader, customScalarAdapters)
                  else -> break
                }
              }

              return MangaQuery.Data.Manga.Related.Anime.Poster(
                originalUrl = _originalUrl ?: missingField(reader, "originalUrl")
              )
            }

            public override fun toJson(
              writer: JsonWriter,
              customScalarAdapters: CustomScalarAdapters,
              `value`: MangaQuery.Data.Manga.Related.Anime.Poster,
            ) {
              writer.name("originalUrl")
              StringAdapter.toJson(writer, customScalarAdapters, value.originalUrl)
            }
          }
        }

        /**
         * Mirrors the Anime adapter field for field. Here, too, the inner Poster refers to this
         * Manga's own nested object.
         */
        private object Manga : Adapter<MangaQuery.Data.Manga.Related.Manga> {
          public val RESPONSE_NAMES: List<String> = listOf("id", "name", "russian", "poster")

          public override fun fromJson(reader: JsonReader,
              customScalarAdapters: CustomScalarAdapters):
              MangaQuery.Data.Manga.Related.Manga {
            var _id: String? = null
            var _name: String? = null
            var _russian: String? = null
            var _poster: MangaQuery.Data.Manga.Related.Manga.Poster? = null

            while(true) {
              when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> _russian = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                3 -> _poster = Poster.obj().nullable().fromJson(reader,
                    customScalarAdapters)
                else -> break
              }
            }

            // Required and optional fields follow the same split as in the Anime constructor call
            // above.
            return MangaQuery.Data.Manga.Related.Manga(
              id = _id ?: missingField(reader, "id"),
              name = _name ?: missingField(reader, "name"),
              russian = _russian,
              poster = _poster
            )
          }

          public override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: MangaQuery.Data.Manga.Related.Manga,
          ) {
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)
            writer.name("name")
            StringAdapter.toJson(writer, customScalarAdapters, value.name)
            writer.name("russian")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.russian)
            writer.name("poster")
            Poster.obj().nullable().toJson(writer, customScalarAdapters,
                value.poster)
          }

          /**
           * Separate from the Anime poster adapter only because it builds Related.Manga.Poster.
           */
          private object Poster : Adapter<MangaQuery.Data.Manga.Related.Manga.Poster> {
            public val RESPONSE_NAMES: List<String> = listOf("originalUrl")

            public override fun fromJson(reader: JsonReader,
                customScalarAdapters: CustomScalarAdapters):
                MangaQuery.Data.Manga.Related.Manga.Poster {
              var _originalUrl: String? = null

              while(true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                  0 -> _originalUrl = StringAdapter.fromJson(reader, customScalarAdapters)
                  else -> break
                }
              }

              return MangaQuery.Data.Manga.Related.Manga.Poster(
                originalUrl = _originalUrl ?: missingField(reader, "originalUrl")
              )
            }

            public override fun toJson(
              writer: JsonWriter,
              customScalarAdapters: CustomScalarAdapters,
              `value`: MangaQuery.Data.Manga.Related.Manga.Poster,
            ) {
              writer.name("originalUrl")
              StringAdapter.toJson(writer, customScalarAdapters, value.originalUrl)
            }
          }
        }
      }

      /**
       * All three fields are required. "character" is wrapped only in obj(), with no nullable(),
       * so it is expected as an object.
       */
      private object CharacterRole : Adapter<MangaQuery.Data.Manga.CharacterRole> {
        public val RESPONSE_NAMES: List<String> = listOf("__typename", "rolesRu", "character")

        public override fun fromJson(reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters): MangaQuery.Data.Manga.CharacterRole {
          var _typename: String? = null
          var _rolesRu: List<String>? = null
          var _character: MangaQuery.Data.Manga.CharacterRole.Character? = null

          while(true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
              // rolesRu is a list of strings with no null elements. An empty array is accepted and
              // gives an empty list, while a missing key throws below.
              1 -> _rolesRu = StringAdapter.list().fromJson(reader,
                  customScalarAdapters)
              2 -> _character = Character.obj().fromJson(reader, customScalarAdapters)
              else -> break
            }
          }

          // Any of the three fields missing makes this role fail, and with it the whole manga.
          return MangaQuery.Data.Manga.CharacterRole(
            __typename = _typename ?: missingField(reader, "__typename"),
            rolesRu = _rolesRu ?: missingField(reader, "rolesRu"),
            character = _character ?: missingField(reader, "character")
          )
        }

        public override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          `value`: MangaQuery.Data.Manga.CharacterRole,
        ) {
          writer.name("__typename")
          StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
          writer.name("rolesRu")
          // The role strings are written back as a JSON array in list order.
          StringAdapter.list().toJson(writer, customScalarAdapters, value.rolesRu)
          writer.name("character")
          Character.obj().toJson(writer, customScalarAdapters, value.character)
        }

        /**
         * Same four-field shape as Related.Anime: id and name required, russian and poster
         * optional.
         */
        private object Character : Adapter<MangaQuery.Data.Manga.CharacterRole.Character> {
          public val RESPONSE_NAMES: List<String> = listOf("id", "name", "russian", "poster")

          public override fun fromJson(reader: JsonReader,
              customScalarAdapters: CustomScalarAdapters):
              MangaQuery.Data.Manga.CharacterRole.Character {
            var _id: String? = null
            var _name: String? = null
            var _russian: String? = null
            var _poster: MangaQuery.Data.Manga.CharacterRole.Character.Poster? = null

            while(true) {
              when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> _russian = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // Poster resolves to Character's own nested adapter declared below.
                3 -> _poster = Poster.obj().nullable().fromJson(reader,
                    customScalarAdapters)
                else -> break
              }
            }

            return MangaQuery.Data.Manga.CharacterRole.Character(
              id = _id ?: missingField(reader, "id"),
              name = _name ?: missingField(reader, "name"),
              russian = _russian,
              poster = _poster
            )
          }

          public override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: MangaQuery.Data.Manga.CharacterRole.Character,
          ) {
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)
            writer.name("name")
            StringAdapter.toJson(writer, customScalarAdapters, value.name)
            writer.name("russian")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.russian)
            writer.name("poster")
            Poster.obj().nullable().toJson(writer, customScalarAdapters,
                value.poster)
          }

          /**
           * Requires "originalUrl" once a character poster object is present.
           */
          private object Poster : Adapter<MangaQuery.Data.Manga.CharacterRole.Character.Poster> {
            public val RESPONSE_NAMES: List<String> = listOf("originalUrl")

            public override fun fromJson(reader: JsonReader,
                customScalarAdapters: CustomScalarAdapters):
                MangaQuery.Data.Manga.CharacterRole.Character.Poster {
              var _originalUrl: String? = null

              while(true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                  0 -> _originalUrl = StringAdapter.fromJson(reader, customScalarAdapters)
                  else -> break
                }
              }

              return MangaQuery.Data.Manga.CharacterRole.Character.Poster(
                originalUrl = _originalUrl ?: missingField(reader, "originalUrl")
              )
            }

            public override fun toJson(
              writer: JsonWriter,
              customScalarAdapters: CustomScalarAdapters,
              `value`: MangaQuery.Data.Manga.CharacterRole.Character.Poster,
            ) {
              writer.name("originalUrl")
              StringAdapter.toJson(writer, customScalarAdapters, value.originalUrl)
            }
          }
        }
      }

      /**
       * Mirrors CharacterRole, with "person" in place of "character". All three fields are
       * required.
       */
      private object PersonRole : Adapter<MangaQuery.Data.Manga.PersonRole> {
        public val RESPONSE_NAMES: List<String> = listOf("__typename", "rolesRu", "person")

        public override fun fromJson(reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters): MangaQuery.Data.Manga.PersonRole {
          var _typename: String? = null
          var _rolesRu: List<String>? = null
          var _person: MangaQuery.Data.Manga.PersonRole.Person? = null

          while(true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
              1 -> _rolesRu = StringAdapter.list().fromJson(reader,
                  customScalarAdapters)
              // Like character, person is wrapped in obj() without nullable().
              2 -> _person = Person.obj().fromJson(reader, customScalarAdapters)
              else -> break
            }
          }

          return MangaQuery.Data.Manga.PersonRole(
            __typename = _typename ?: missingField(reader, "__typename"),
            rolesRu = _rolesRu ?: missingField(reader, "rolesRu"),
            person = _person ?: missingField(reader, "person")
          )
        }

        public override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          `value`: MangaQuery.Data.Manga.PersonRole,
        ) {
          writer.name("__typename")
          StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
          writer.name("rolesRu")
          StringAdapter.list().toJson(writer, customScalarAdapters, value.rolesRu)
          writer.name("person")
          Person.obj().toJson(writer, customScalarAdapters, value.person)
        }

        /**
         * Same four-field shape as Character, and Poster below is again Person's own nested
         * adapter.
         */
        private object Person : Adapter<MangaQuery.Data.Manga.PersonRole.Person> {
          public val RESPONSE_NAMES: List<String> = listOf("id", "name", "russian", "poster")

          public override fun fromJson(reader: JsonReader,
              customScalarAdapters: CustomScalarAdapters):
              MangaQuery.Data.Manga.PersonRole.Person {
            var _id: String? = null
            var _name: String? = null
            var _russian: String? = null
            var _poster: MangaQuery.Data.Manga.PersonRole.Person.Poster? = null

            while(true) {
              when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> _russian = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                3 -> _poster = Poster.obj().nullable().fromJson(reader,
                    customScalarAdapters)
                else -> break
              }
            }

            // Fails when id or name is missing. russian and poster may stay null.
            return MangaQuery.Data.Manga.PersonRole.Person(
              id = _id ?: missingField(reader, "id"),
              name = _name ?: missingField(reader, "name"),
              russian = _russian,
              poster = _poster
            )
          }

          public override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: MangaQuery.Data.Manga.PersonRole.Person,
          ) {
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)
            writer.name("name")
            StringAdapter.toJson(writer, customScalarAdapters, value.name)
            writer.name("russian")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.russian)
            writer.name("poster")
            Poster.obj().nullable().toJson(writer, customScalarAdapters,
                value.poster)
          }

          /**
           * The single "originalUrl" is required, as in every other poster adapter in this file.
           */
          private object Poster : Adapter<MangaQuery.Data.Manga.PersonRole.Person.Poster> {
            public val RESPONSE_NAMES: List<String> = listOf("originalUrl")

            public override fun fromJson(reader: JsonReader,
                customScalarAdapters: CustomScalarAdapters):
                MangaQuery.Data.Manga.PersonRole.Person.Poster {
              var _originalUrl: String? = null

              while(true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                  0 -> _originalUrl = StringAdapter.fromJson(reader, customScalarAdapters)
                  else -> break
                }
              }

              return MangaQuery.Data.Manga.PersonRole.Person.Poster(
                originalUrl = _originalUrl ?: missingField(reader, "originalUrl")
              )
            }

            public override fun toJson(
              writer: JsonWriter,
              customScalarAdapters: CustomScalarAdapters,
              `value`: MangaQuery.Data.Manga.PersonRole.Person.Poster,
            ) {
              writer.name("originalUrl")
              StringAdapter.toJson(writer, customScalarAdapters, value.originalUrl)
            }
          }
        }
      }

      /**
       * Each element pairs an Int score with an Int count, and both are required, as is
       * "__typename".
       */
      private object ScoresStat : Adapter<MangaQuery.Data.Manga.ScoresStat> {
        public val RESPONSE_NAMES: List<String> = listOf("__typename", "score", "count")

        public override fun fromJson(reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters): MangaQuery.Data.Manga.ScoresStat {
          var _typename: String? = null
          var _score: Int? = null
          var _count: Int? = null

          while(true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
              // score here is read as a non-null Int, unlike Manga.score, which is a nullable
              // Double.
              1 -> _score = IntAdapter.fromJson(reader, customScalarAdapters)
              2 -> _count = IntAdapter.fromJson(reader, customScalarAdapters)
              else -> break
            }
          }

          // For example, {"__typename": "T", "score": 8} has no "count", so missingField throws
          // for it.
          return MangaQuery.Data.Manga.ScoresStat(
            __typename = _typename ?: missingField(reader, "__typename"),
            score = _score ?: missingField(reader, "score"),
            count = _count ?: missingField(reader, "count")
          )
        }

        public override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          `value`: MangaQuery.Data.Manga.ScoresStat,
        ) {
          writer.name("__typename")
          StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
          writer.name("score")
          IntAdapter.toJson(writer, customScalarAdapters, value.score)
          writer.name("count")
          IntAdapter.toJson(writer, customScalarAdapters, value.count)
        }
      }

      /**
       * status uses the same enum type as UserRate.status, read without nullable(), so a missing
       * status throws.
       */
      private object StatusesStat : Adapter<MangaQuery.Data.Manga.StatusesStat> {
        public val RESPONSE_NAMES: List<String> = listOf("__typename", "status", "count")

        public override fun fromJson(reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters): MangaQuery.Data.Manga.StatusesStat {
          var _typename: String? = null
          var _status: UserRateStatusEnum? = null
          var _count: Int? = null

          while(true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
              1 -> _status = UserRateStatusEnum_ResponseAdapter.fromJson(reader,
                  customScalarAdapters)
              2 -> _count = IntAdapter.fromJson(reader, customScalarAdapters)
              else -> break
            }
          }

          // All three fields are required, matching the non-null adapters used in the loop.
          return MangaQuery.Data.Manga.StatusesStat(
            __typename = _typename ?: missingField(reader, "__typename"),
            status = _status ?: missingField(reader, "status"),
            count = _count ?: missingField(reader, "count")
          )
        }

        public override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          `value`: MangaQuery.Data.Manga.StatusesStat,
        ) {
          writer.name("__typename")
          StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
          writer.name("status")
          UserRateStatusEnum_ResponseAdapter.toJson(writer, customScalarAdapters, value.status)
          writer.name("count")
          IntAdapter.toJson(writer, customScalarAdapters, value.count)
        }
      }

      /**
       * Nine names in total. All except "text" are required, so a missing counter such as
       * "rewatches" throws even though userRate itself is optional on Manga.
       */
      private object UserRate : Adapter<MangaQuery.Data.Manga.UserRate> {
        public val RESPONSE_NAMES: List<String> = listOf("__typename", "id", "status", "chapters",
            "episodes", "volumes", "score", "rewatches", "text")

        public override fun fromJson(reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters): MangaQuery.Data.Manga.UserRate {
          var _typename: String? = null
          var _id: String? = null
          var _status: UserRateStatusEnum? = null
          var _chapters: Int? = null
          var _episodes: Int? = null
          var _volumes: Int? = null
          var _score: Int? = null
          var _rewatches: Int? = null
          var _text: String? = null

          while(true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              // Branches 0 to 8 follow the order of RESPONSE_NAMES above, ending with "text" at
              // index 8.
              0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
              1 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
              2 -> _status = UserRateStatusEnum_ResponseAdapter.fromJson(reader,
                  customScalarAdapters)
              // chapters, episodes, volumes, score and rewatches are all non-null Ints.
              3 -> _chapters = IntAdapter.fromJson(reader, customScalarAdapters)
              4 -> _episodes = IntAdapter.fromJson(reader, customScalarAdapters)
              5 -> _volumes = IntAdapter.fromJson(reader, customScalarAdapters)
              6 -> _score = IntAdapter.fromJson(reader, customScalarAdapters)
              7 -> _rewatches = IntAdapter.fromJson(reader, customScalarAdapters)
              // text is the only field here read with a nullable adapter.
              8 -> _text = NullableStringAdapter.fromJson(reader, customScalarAdapters)
              else -> break
            }
          }

          // Arguments are checked in this order, so when several fields are missing, missingField
          // reports the first one listed.
          return MangaQuery.Data.Manga.UserRate(
            __typename = _typename ?: missingField(reader, "__typename"),
            id = _id ?: missingField(reader, "id"),
            status = _status ?: missingField(reader, "status"),
            chapters = _chapters ?: missingField(reader, "chapters"),
            episodes = _episodes ?: missingField(reader, "episodes"),
            volumes = _volumes ?: missingField(reader, "volumes"),
            score = _score ?: missingField(reader, "score"),
            rewatches = _rewatches ?: missingField(reader, "rewatches"),
            text = _text
          )
        }

        /**
         * Writes the nine keys in RESPONSE_NAMES order, and text as an explicit null when it is
         * null.
         */
        public override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          `value`: MangaQuery.Data.Manga.UserRate,
        ) {
          writer.name("__typename")
          StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
          writer.name("id")
          StringAdapter.toJson(writer, customScalarAdapters, value.id)
          writer.name("status")
          // status is written through the enum adapter directly, matching how fromJson read it.
          UserRateStatusEnum_ResponseAdapter.toJson(writer, customScalarAdapters, value.status)
          writer.name("chapters")
          IntAdapter.toJson(writer, customScalarAdapters, value.chapters)
          writer.name("episodes")
          IntAdapter.toJson(writer, customScalarAdapters, value.episodes)
          writer.name("volumes")
          IntAdapter.toJson(writer, customScalarAdapters, value.volumes)
          writer.name("score")
          IntAdapter.toJson(writer, customScalarAdapters, value.score)
          writer.name("rewatches")
          IntAdapter.toJson(writer, customScalarAdapters, value.rewatches)
          writer.name("text")
          // NullableStringAdapter writes a JSON null when text is null instead of leaving the key
          // out.
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.text)
        }
      }
    }
  }
}
