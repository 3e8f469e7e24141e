(function () {
    return document.getElementsByTagName('*').length;
})();
