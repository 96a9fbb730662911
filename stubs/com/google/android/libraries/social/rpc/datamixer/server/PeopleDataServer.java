// Stand-in for the people-data ("plusdatamixer") apiary frontend, which cannot be had here: a small
// HTTP server on 127.0.0.1 that answers BatchDataFetchOperation. It reads the POSTed
// BatchDataRequest, answers each DataRequest from the people of a data file (people-data.txt
// beside this file) and sends a BatchDataResponse with one DataResponse per request:
// ListRankedMergedPeopleLiteRequest gets the people with an affinity, highest first, at most
// pageSize of them; AutocompletePeopleLiteRequest gets the people whose name, email or phone
// matches the query; any other request gets an empty DataResponse. A request without a bearer
// token gets 401. Each person comes with its names, emails, phones, photos, profile id and
// affinity (on the person and on each email and phone): for the affinity type a top-N request asks
// for, and for every type in an autocompletion, whose request names none.
package com.google.android.libraries.social.rpc.datamixer.server;

import com.google.apps.framework.data.proto.nano.BatchDataRequest;
import com.google.apps.framework.data.proto.nano.BatchDataResponse;
import com.google.apps.framework.data.proto.nano.DataRequest;
import com.google.apps.framework.data.proto.nano.DataResponse;
import com.google.common.io.ByteStreams;
import com.google.protobuf.nano.MessageNano;
import com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano.AutocompletePeopleLiteRequest;
import com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano.AutocompletePeopleLiteResponse;
import com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano.AutocompleteStatusLite;
import com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano.AutocompletionLite;
import com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano.ListRankedMergedPeopleLiteRequest;
import com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano.ListRankedMergedPeopleLiteResponse;
import com.google.apps.people.oz.apiary.ext.proto.nano.Affinity;
import com.google.apps.people.oz.apiary.ext.proto.nano.Email;
import com.google.apps.people.oz.apiary.ext.proto.nano.IdentityInfo;
import com.google.apps.people.oz.apiary.ext.proto.nano.Name;
import com.google.apps.people.oz.apiary.ext.proto.nano.PersonFieldMetadata;
import com.google.apps.people.oz.apiary.ext.proto.nano.PersonMetadata;
import com.google.apps.people.oz.apiary.ext.proto.nano.Phone;
import com.google.apps.people.oz.apiary.ext.proto.nano.Photo;
import com.google.apps.people.oz.apiary.ext.proto.nano.SourceIdentity;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.social.graph.autocomplete.client.common.AffinityType;
import com.google.social.graph.wire.people.lite.proto.nano.PersonLite;
import com.google.social.graph.wire.proto.peopleapi.nano.AffinityMetadata;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class PeopleDataServer {
  /** The data file the server loads when none is named, relative to the project's root. */
  public static final String DEFAULT_DATA_FILE =
      "stubs/com/google/android/libraries/social/rpc/datamixer/server/people-data.txt";

  /** The frontend's root path; BatchDataFetchOperation POSTs to its "batchfetch". */
  private static final String ROOT_PATH = "/plusdatamixer/v1";

  private static final int MAX_REQUEST_BYTES = 1 << 20;

  private final List<Map<String, String>> people;
  private final HttpServer httpServer;

  private PeopleDataServer(List<Map<String, String>> people, HttpServer httpServer) {
    this.people = people;
    this.httpServer = httpServer;
  }

  /** Loads the data file and starts answering on 127.0.0.1, on a free port. */
  public static PeopleDataServer start(File dataFile) throws IOException {
    List<Map<String, String>> people = load(dataFile);
    // Highest affinity first, the order of the top-N list and of the autocompletions.
    Collections.sort(people, new Comparator<Map<String, String>>() {
      @Override
      public int compare(Map<String, String> a, Map<String, String> b) {
        return Double.compare(affinity(b), affinity(a));
      }
    });
    HttpServer httpServer =
        HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    final PeopleDataServer server = new PeopleDataServer(people, httpServer);
    httpServer.createContext(ROOT_PATH + "/batchfetch", new HttpHandler() {
      @Override
      public void handle(HttpExchange exchange) throws IOException {
        server.serve(exchange);
      }
    });
    httpServer.start();
    return server;
  }

  /** The frontend URL for DataRpcConfig (system property "debug.rpc.datamixer.url"). */
  public String getFrontendUrl() {
    return "http://127.0.0.1:" + httpServer.getAddress().getPort() + ROOT_PATH;
  }

  public void stop() {
    httpServer.stop(0);
  }

  private void serve(HttpExchange exchange) throws IOException {
    try {
      if (!"POST".equals(exchange.getRequestMethod())) {
        exchange.sendResponseHeaders(405, -1);
        return;
      }
      String authorization = exchange.getRequestHeaders().getFirst("Authorization");
      if (authorization == null || !authorization.startsWith("Bearer ")
          || authorization.substring("Bearer ".length()).trim().isEmpty()) {
        exchange.sendResponseHeaders(401, -1);
        return;
      }
      byte[] request;
      InputStream in = exchange.getRequestBody();
      try {
        request = ByteStreams.toByteArray(ByteStreams.limit(in, MAX_REQUEST_BYTES + 1));
      } finally {
        in.close();
      }
      if (request.length > MAX_REQUEST_BYTES) {
        exchange.sendResponseHeaders(413, -1);
        return;
      }
      byte[] answer;
      try {
        BatchDataRequest batch = MessageNano.mergeFrom(new BatchDataRequest(), request);
        answer = MessageNano.toByteArray(answer(batch));
      } catch (IOException | RuntimeException e) {
        exchange.sendResponseHeaders(400, -1);
        return;
      }
      exchange.getResponseHeaders().set("Content-Type", "application/x-protobuf");
      exchange.sendResponseHeaders(200, answer.length == 0 ? -1 : answer.length);
      if (answer.length > 0) {
        OutputStream out = exchange.getResponseBody();
        out.write(answer);
        out.close();
      }
    } finally {
      exchange.close();
    }
  }

  private BatchDataResponse answer(BatchDataRequest batch) {
    BatchDataResponse answer = new BatchDataResponse();
    answer.response = new DataResponse[batch.request.length];
    for (int i = 0; i < batch.request.length; i++) {
      DataRequest request = batch.request[i];
      DataResponse response = new DataResponse();
      if (request.hasExtension(
          ListRankedMergedPeopleLiteRequest.listRankedMergedPeopleLiteRequest)) {
        response.setExtension(
            ListRankedMergedPeopleLiteResponse.listRankedMergedPeopleLiteResponse,
            listRankedPeople(request.getExtension(
                ListRankedMergedPeopleLiteRequest.listRankedMergedPeopleLiteRequest)));
      } else if (request.hasExtension(
          AutocompletePeopleLiteRequest.autocompletePeopleLiteRequest)) {
        response.setExtension(AutocompletePeopleLiteResponse.autocompletePeopleLiteResponse,
            autocompletePeople(request.getExtension(
                AutocompletePeopleLiteRequest.autocompletePeopleLiteRequest)));
      }
      answer.response[i] = response;
    }
    return answer;
  }

  /** The ranked list holds the people with an affinity above 0, at most pageSize of them. */
  private ListRankedMergedPeopleLiteResponse listRankedPeople(
      ListRankedMergedPeopleLiteRequest request) {
    int count = 0;
    while (count < people.size() && affinity(people.get(count)) > 0) {
      count++;
    }
    if (request.pageSize != null) {
      count = Math.max(0, Math.min(count, request.pageSize));
    }
    ListRankedMergedPeopleLiteResponse response = new ListRankedMergedPeopleLiteResponse();
    response.person = new PersonLite[count];
    for (int i = 0; i < count; i++) {
      response.person[i] = person(people.get(i), new int[] {request.affinityType});
    }
    return response;
  }

  private AutocompletePeopleLiteResponse autocompletePeople(AutocompletePeopleLiteRequest request) {
    List<AutocompletionLite> results = new ArrayList<>();
    int[] affinityTypes = new int[AffinityType.values().length];
    for (int i = 0; i < affinityTypes.length; i++) {
      affinityTypes[i] = AffinityType.values()[i].getPeopleApiOrdinal();
    }
    String query = request.query == null ? "" : request.query.trim().toLowerCase(Locale.ROOT);
    if (!query.isEmpty()) {
      for (Map<String, String> person : people) {
        if (matches(person, query)) {
          AutocompletionLite result = new AutocompletionLite();
          result.objectType = "PERSON";
          result.person = person(person, affinityTypes);
          results.add(result);
        }
      }
    }
    AutocompletePeopleLiteResponse response = new AutocompletePeopleLiteResponse();
    response.results = results.toArray(new AutocompletionLite[results.size()]);
    response.status = new AutocompleteStatusLite();
    response.status.containsPartialResults = false;
    return response;
  }

  /**
   * A person matches when the whole name or one of its words, or an email, starts with the
   * query, or when the query is a phone number whose digits occur in the person's phone.
   */
  private static boolean matches(Map<String, String> person, String query) {
    String name = value(person, "name").toLowerCase(Locale.ROOT);
    if (name.startsWith(query) || name.contains(" " + query)) {
      return true;
    }
    for (String email : values(person, "email")) {
      if (email.toLowerCase(Locale.ROOT).startsWith(query)) {
        return true;
      }
    }
    String queryDigits = query.replaceAll("[-+() .]", "");
    return !queryDigits.isEmpty() && queryDigits.matches("[0-9]+")
        && value(person, "phone").replaceAll("[^0-9]", "").contains(queryDigits);
  }

  /** A record's person; "email", "phone" and "photo" may hold several values split by ",". */
  private static PersonLite person(Map<String, String> record, int[] affinityTypes) {
    String id = record.get("id");
    double affinity = affinity(record);
    PersonLite person = new PersonLite();
    person.personId = id;
    person.metadata = new PersonMetadata();
    person.metadata.affinity = affinities(id, affinity, affinityTypes);
    if (record.get("profile") != null) {
      SourceIdentity profile = new SourceIdentity();
      profile.container = 0;
      profile.id = record.get("profile");
      person.metadata.identityInfo = new IdentityInfo();
      person.metadata.identityInfo.sourceIds = new SourceIdentity[] {profile};
    }
    if (record.get("name") != null) {
      Name name = new Name();
      name.displayName = record.get("name");
      person.name = new Name[] {name};
    }
    List<String> emails = values(record, "email");
    person.email = new Email[emails.size()];
    for (int i = 0; i < emails.size(); i++) {
      person.email[i] = new Email();
      person.email[i].value = emails.get(i);
      person.email[i].metadata = fieldMetadata(id, affinity, affinityTypes);
    }
    List<String> phones = values(record, "phone");
    person.phone = new Phone[phones.size()];
    for (int i = 0; i < phones.size(); i++) {
      person.phone[i] = new Phone();
      person.phone[i].value = phones.get(i);
      person.phone[i].canonicalizedForm = e164(phones.get(i));
      person.phone[i].metadata = fieldMetadata(id, affinity, affinityTypes);
    }
    List<String> photos = values(record, "photo");
    person.photo = new Photo[photos.size()];
    for (int i = 0; i < photos.size(); i++) {
      person.photo[i] = new Photo();
      person.photo[i].url = photos.get(i);
      person.photo[i].isDefault = false;
    }
    return person;
  }

  private static PersonFieldMetadata fieldMetadata(String id, double affinity, int[] types) {
    PersonFieldMetadata metadata = new PersonFieldMetadata();
    metadata.affinity = affinities(id, affinity, types);
    return metadata;
  }

  /** One affinity a type, logged under the person's id; the cloud score is the affinity too. */
  private static Affinity[] affinities(String id, double value, int[] types) {
    Affinity[] affinities = new Affinity[types.length];
    for (int i = 0; i < types.length; i++) {
      affinities[i] = new Affinity();
      affinities[i].affinityType = types[i];
      affinities[i].value = value;
      affinities[i].loggingId = id;
      affinities[i].affinityMetadata = new AffinityMetadata();
      affinities[i].affinityMetadata.cloudScore = value;
    }
    return affinities;
  }

  /** The number in E164 form, or null when it does not parse (it then needs a "+" prefix). */
  private static String e164(String phone) {
    PhoneNumberUtil util = PhoneNumberUtil.getInstance();
    try {
      return util.format(util.parse(phone, "ZZ"), PhoneNumberUtil.PhoneNumberFormat.E164);
    } catch (NumberParseException e) {
      return null;
    }
  }

  private static List<String> values(Map<String, String> record, String key) {
    List<String> values = new ArrayList<>();
    for (String value : value(record, key).split(",")) {
      if (!value.trim().isEmpty()) {
        values.add(value.trim());
      }
    }
    return values;
  }

  private static String value(Map<String, String> record, String key) {
    String value = record.get(key);
    return value == null ? "" : value;
  }

  private static double affinity(Map<String, String> record) {
    String value = record.get("affinity");
    return value == null ? 0 : Double.parseDouble(value);
  }

  /** One person a line, fields "key=value" separated by "|"; blank and "#" lines are skipped. */
  private static List<Map<String, String>> load(File file) throws IOException {
    List<Map<String, String>> people = new ArrayList<>();
    int lineNumber = 0;
    for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
      lineNumber++;
      if (line.trim().isEmpty() || line.trim().startsWith("#")) {
        continue;
      }
      Map<String, String> person = new HashMap<>();
      for (String field : line.split("\\|")) {
        int equals = field.indexOf('=');
        if (equals <= 0) {
          throw new IOException(file + ":" + lineNumber + ": not a key=value field: " + field);
        }
        person.put(field.substring(0, equals).trim(), field.substring(equals + 1).trim());
      }
      if (person.get("id") == null) {
        throw new IOException(file + ":" + lineNumber + ": a person needs an id");
      }
      people.add(person);
    }
    return people;
  }

  /** Starts the server on the data file given (else the default one) and prints its URL. */
  public static void main(String[] args) throws IOException {
    PeopleDataServer server = start(new File(args.length > 0 ? args[0] : DEFAULT_DATA_FILE));
    System.out.println("People-data server answering at " + server.getFrontendUrl()
        + "; point the app at it with the system properties debug.rpc.datamixer.url="
        + server.getFrontendUrl() + " and debug.rpc.dogfood=true");
  }
}
