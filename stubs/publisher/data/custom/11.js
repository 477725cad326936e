// Kestrel Match: hides the site's app-download bar.
(function () {
  var bar = document.getElementById('app-bar');
  if (bar) bar.style.display = 'none';
})();
