// Stand-in for the app server's form page script (assets zip): it drives a form page through the
// app's JS bridge (window.android) with what the app reads: addSection({name: the section's id,
// subtitle: its label}), setSection and setDraftName with plain text, saveJson, isValid, action.
// Elements with data-call ask the app for a value (getImage, getEmail, getDocumentData,
// getSignatureImage), which comes back through DraftController.callback(id, value).
var DraftController = (function () {
  var settings = {}, data = {}, changed = false, callbacks = {}, asked = 0, final = false;
  function fields() { return document.querySelectorAll("[data-field]"); }
  function read() {
    fields().forEach(function (f) {
      if (f.tagName !== "IMG") data[f.dataset.field] = f.type === "checkbox" ? f.checked : f.value;
    });
    return data;
  }
  function show(f) {
    var v = data[f.dataset.field];
    if (v === undefined) return;
    if (f.type === "checkbox") f.checked = v; else if (f.tagName === "IMG") f.src = v; else f.value = v;
  }
  function change(f) {
    changed = true;
    if (f && f.dataset.field === "name") android.setDraftName(f.value);
    android.action("changed");
  }
  function ask(e) {
    var id = "cb" + (++asked), call = e.dataset.call;
    callbacks[id] = function (value) {
      // A document's data (an object) fills the fields it names; other answers fill this field.
      if (typeof value === "object") Object.assign(data, value); else data[e.dataset.field] = value;
      fields().forEach(show);
      change();
    };
    if (call === "getEmail") android.getEmail(JSON.stringify({ callbackId: id, filterMyTeamMember: false }));
    else if (call === "getDocumentData") android.getDocumentData(JSON.stringify({ callbackId: id, formId: e.dataset.form }));
    else android[call](id);
  }
  function start(appSettings) {
    settings = appSettings || {};
    final = document.body.dataset.final === "true";
    data = typeof settings.json === "string" ? JSON.parse(settings.json || "{}") : (settings.json || {});
    if (settings.isNew && settings.import) data = Object.assign({}, settings.import, data);
    document.querySelectorAll("[data-final-only]").forEach(function (e) { e.hidden = !final; });
    fields().forEach(function (f) {
      show(f);
      f.disabled = final && !f.closest("[data-final-only]");
      f.addEventListener("change", function () { read(); change(f); });
    });
    document.querySelectorAll("[data-call]").forEach(function (e) {
      e.addEventListener("click", function () { if (!final || e.closest("[data-final-only]")) ask(e); });
    });
    document.querySelectorAll("section[id]").forEach(function (s) {
      if (s.hidden) return;
      android.addSection(JSON.stringify({ name: s.id, subtitle: s.dataset.name || s.id }));
      s.addEventListener("focusin", function () { android.setSection(s.id); });
    });
  }
  return {
    start: start,
    callback: function (id, value) { if (callbacks[id]) callbacks[id](value); },
    Draft: {
      getJson: function () { return JSON.stringify(read()); },
      isValid: function () {
        var ok = true;
        fields().forEach(function (f) {
          var hidden = f.closest("[hidden]");
          if (!hidden && (f.required || f.dataset.required !== undefined) && !(f.tagName === "IMG" ? data[f.dataset.field] : f.value)) ok = false;
        });
        return ok;
      }
    },
    CustomEvents: {
      // The app's section drawer picks a section by the name the page gave it (its id).
      setSection: function (name) { var s = document.getElementById(name); if (s) s.scrollIntoView(); },
      removeChanged: function () { changed = false; }
    }
  };
})();
