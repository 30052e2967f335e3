// Stand-in for the app server's form page script (assets zip): it drives a form page through the
// app's JS bridge (window.android: saveJson, addSection, setSection, setDraftName, isValid, action).
var DraftController = (function () {
  var settings = {}, data = {}, changed = false;
  function fields() { return document.querySelectorAll("[data-field]"); }
  function read() {
    fields().forEach(function (f) { data[f.dataset.field] = f.type === "checkbox" ? f.checked : f.value; });
    return data;
  }
  function start(appSettings) {
    settings = appSettings || {};
    data = typeof settings.json === "string" ? JSON.parse(settings.json || "{}") : (settings.json || {});
    if (settings.isNew && settings.import) data = Object.assign({}, settings.import, data);
    var final = document.body.dataset.final === "true";
    fields().forEach(function (f) {
      var v = data[f.dataset.field];
      if (v !== undefined) { if (f.type === "checkbox") f.checked = v; else f.value = v; }
      f.disabled = final;
      f.addEventListener("change", function () {
        read();
        changed = true;
        if (f.dataset.field === "name") android.setDraftName(JSON.stringify({ name: f.value }));
        android.action("changed");
      });
    });
    document.querySelectorAll("section[id]").forEach(function (s) {
      android.addSection(JSON.stringify({ id: s.id, name: s.dataset.name || s.id }));
    });
  }
  return {
    start: start,
    callback: function (id, value) { (window.callbacks || {})[id] && window.callbacks[id](value); },
    Draft: {
      getJson: function () { return JSON.stringify(read()); },
      isValid: function () {
        var ok = true;
        fields().forEach(function (f) { if (f.required && !f.value) ok = false; });
        return ok;
      }
    },
    CustomEvents: {
      setSection: function (id) {
        var s = document.getElementById(id);
        if (s) { s.scrollIntoView(); android.setSection(JSON.stringify({ id: id })); }
      },
      removeChanged: function () { changed = false; }
    }
  };
})();
